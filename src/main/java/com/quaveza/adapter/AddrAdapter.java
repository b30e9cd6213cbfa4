/*
 * Shows a user's saved delivery addresses in a list and lets each row delete the address, make it
 * the default, or open it for editing. Delete and set-default send the row's id to the server
 * through OkhttpUtil. The adapter changes its own list and redraws only after a response whose ret
 * and code both match the success constants, so the screen follows the server. Editing is handed
 * to the owning ModifyAddr screen, which also supplies the progress dialog shown around each
 * request.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Addr;
import com.quaveza.constant.Iconstant;
import com.quaveza.ui.ModifyAddr;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;

import java.util.List;

public class AddrAdapter extends BaseAdapter{

	private List<Addr> list;
	/**
	 * Typed as ModifyAddr rather than a plain Context because rows call its edt, mShowDialog and
	 * mDismissDialog methods.
	 */
	private ModifyAddr mContext;

	public AddrAdapter(List<Addr> list, ModifyAddr mContext) {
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
			convertView = View.inflate(mContext, R.layout.addr_item, null);
			holder.tvAddr=(TextView) convertView.findViewById(R.id.tv_addr);
			holder.tvNum=(TextView) convertView.findViewById(R.id.tv_num);
			holder.tvName=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSet=(TextView) convertView.findViewById(R.id.tv_set);
			holder.tvDelete=(TextView) convertView.findViewById(R.id.tv_delete);
			holder.tvEdite=(TextView) convertView.findViewById(R.id.tv_edit);
			// The holder is stored under a resource-id key, and recycled rows read it back with
			// the same key.
			convertView.setTag(R.string.app_name, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		final Addr addr=list.get(position);
		// Province, city and street are joined with no separator.
		holder.tvAddr.setText(addr.getProvice()+addr.getCity()+addr.getStreet());
		holder.tvName.setText(addr.getName());
		holder.tvNum.setText(addr.getNum());
		
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Iutil.getConfirmDialog(mContext, new Iutil.IDialogClickLister() {
					@Override
					public void itemClick(int pos) {
						// Deletion runs only when the confirm dialog reports choice 1; any other
						// choice does nothing.
						if(pos==1){
							doDelete(list.get(position).getId(),position);
						}
					}
				},"确认要删除该地址吗?");
			}
		});
		holder.tvEdite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.edt(position);
			}
		});
		holder.tvSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSet(list.get(position).getId(),position);
			}
		});
		// The icon is chosen on every bind so a recycled row never keeps the previous address's
		// default marker. Bounds are set by hand because setCompoundDrawables draws nothing for a
		// drawable without bounds.
		if(addr.getIsdef()==1){
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.set_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			holder.tvSet.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.set_nor);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			holder.tvSet.setCompoundDrawables(drawable, null, null, null);
		}
		return convertView;
	}
	
	
	class ViewHolder{
		TextView tvAddr,tvNum,tvName,tvSet,tvDelete,tvEdite;
	}
	
	
	private void doDelete(String id,final int pos) {
		IParams p = new IParams();
		p.put("delivery_id", id);
		mContext.mShowDialog();
		OkhttpUtil.exexute("Delivery.DeleteAddress", p, new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				// Dismissed first in the callback, before the result check, so the dialog also
				// closes on a failed response.
				mContext.mDismissDialog();
				if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
					// pos was captured when the row was bound, so the entry removed is whichever
					// one sits at that index when the response arrives.
					list.remove(pos);
					notifyDataSetChanged();
				} else
					return;
			}
		}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				try {
					// Any exception from parseBase is ignored so super.parseJson still runs and
					// the listener still gets a result.
					Iutil.parseBase(rs, data);
				} catch (Exception e) {
				}
				return super.parseJson(rs, data);
			}
		});
	}
	
	private void doSet(String id,final int pos) {
		IParams p=new IParams();
		p.put("delivery_id", id);
		mContext.mShowDialog();
		OkhttpUtil.exexute("Delivery.SetDefaultAddress",p, new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				mContext.mDismissDialog();
				if(result.ret==Iconstant.CODE_HTTP_OK&&result.code==Iconstant.CODE_IHTTP_OK){
					// Mirrors the server locally: the chosen index gets isdef 1 and every other
					// entry gets 0, so at most one row shows the default icon. For example,
					// choosing index 2 of 4 gives 0, 0, 1, 0.
					for(int i=0;i<list.size();i++){
						if(i==pos){
							list.get(i).setIsdef(1);
						}else{
							list.get(i).setIsdef(0);
						}
					}
					notifyDataSetChanged();
				}else{
					return;
				}
			}
		}){
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				try {
					Iutil.parseBase(rs, data);
				} catch (Exception e) {
				}
				return super.parseJson(rs, data);
			}
		});
	}

}
