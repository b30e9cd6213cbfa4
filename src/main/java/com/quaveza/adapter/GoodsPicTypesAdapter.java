/*
 * Shows each GoodsTypes as a row with its name beside its value; a null list gives no rows.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.GoodsTypes;

import java.util.List;

/**
 * Spec parameters of a goods: name and value a row.
 */
public class GoodsPicTypesAdapter extends BaseAdapter {
	private List<GoodsTypes> list;
	private Context mContext;

	public GoodsPicTypesAdapter(List<GoodsTypes> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout must hold tv_name and tv_value. Both are set on every call, so a recycled
		// row never shows the previous parameter.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.goods_pic_types_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
		((TextView) convertView.findViewById(R.id.tv_value)).setText(list.get(position).getValue());
		return convertView;
	}
}
