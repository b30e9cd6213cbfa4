/*
 * Shows each Kinds as its name with its getSourId drawable on the left, in kinds_item rows.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Kinds;

import java.util.List;

/**
 * Goods categories: icon and name.
 */
public class KindsAdapter extends BaseAdapter {
	private List<Kinds> list;
	private Context mContext;

	public KindsAdapter(List<Kinds> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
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
		// Recycled rows reuse the view; text and drawable are reset every time.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.kinds_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
		tv.setText(list.get(position).getName());
		// getSourId must be a drawable resource id, and 0 shows no icon. The zeros clear the top,
		// right and bottom drawables.
		tv.setCompoundDrawablesWithIntrinsicBounds(list.get(position).getSourId(), 0, 0, 0);
		return convertView;
	}
}
