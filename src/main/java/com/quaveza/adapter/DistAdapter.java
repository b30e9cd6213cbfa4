/*
 * Binds distributor entries to rows that show name, service number and address, with call and bind
 * buttons. The adapter does none of that work itself: each button passes the row's Dist to the
 * owning DistributorAct's doCall or doBind.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Dist;
import com.quaveza.ui.DistributorAct;

import java.util.List;

public class DistAdapter extends BaseAdapter{

	private List<Dist> list;
	/**
	 * Typed as DistributorAct because the row buttons call its doCall and doBind.
	 */
	private DistributorAct mContext;

	public DistAdapter(List<Dist> list, DistributorAct mContext) {
		this.list = list;
		this.mContext=mContext;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.dist_item, null);
			holder.num=(TextView) convertView.findViewById(R.id.tv_nums);
			holder.name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.addr=(TextView) convertView.findViewById(R.id.tv_addr);
			holder.call=(TextView) convertView.findViewById(R.id.tv_call);
			holder.bind=(TextView) convertView.findViewById(R.id.tv_bind);
			convertView.setTag(R.string.app_name, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		final Dist dist=list.get(position);
		holder.name.setText(dist.getName());
		holder.num.setText(dist.getService_number());
		holder.addr.setText(dist.getAddress());
		
		// Listeners are replaced on every bind so a recycled row acts on its current position, not
		// the one it was first built for.
		holder.call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.doCall(list.get(position));
			}
		});
		
		holder.bind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.doBind(list.get(position));
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		TextView num,name,addr,call,bind;
	}
}
