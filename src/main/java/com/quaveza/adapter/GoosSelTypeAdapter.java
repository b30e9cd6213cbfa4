/*
 * Shows the options of one product spec as selectable labels, styled from each Specs entry's
 * isSelect flag. The adapter only reads that flag and never changes it. A new selection therefore
 * has to be written into the list and followed by a redraw.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Specs;

import java.util.ArrayList;
import java.util.List;

public class GoosSelTypeAdapter extends BaseAdapter{

	private List<Specs> list;
	private Context mContext;

	public GoosSelTypeAdapter(ArrayList<Specs> arrayList, Context mContext) {
		this.list = arrayList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.goods_sel_item, null);
			// Tagging before tv is filled still works, because the tag holds this same holder
			// object.
			convertView.setTag(R.string.app_name, holder);
			holder.tv=(TextView) convertView.findViewById(R.id.tv_name);
		}
		else{
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		holder.tv.setText(list.get(position).getSpec_item_name());
		// A value of 0 is drawn as unselected, with dark text on the gray background. Any other
		// value is drawn as selected, with white text on the red background. Both colour and
		// background are set each time so recycled labels don't keep the old look.
		if(list.get(position).getIsSelect()==0){
			holder.tv.setTextColor(Color.parseColor("#222222"));
			holder.tv.setBackgroundResource(R.drawable.gray_white_bg);
		}else{
			holder.tv.setTextColor(Color.WHITE);
			holder.tv.setBackgroundResource(R.drawable.red_white_bg);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv;
	}
}
