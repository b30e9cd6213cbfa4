/*
 * Fills each grid cell of the platform_item layout with one Platfrom's icon resource and name.
 * Cells are recycled, but the icon and name views are looked up again on every bind, since no
 * holder is kept.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;

import java.util.List;

/**
 * Cells of the share grid: each platform's icon above its name.
 */
public class PlatformAdapter extends BaseAdapter {

	private List<Platfrom> list;
	private Context mContext;

	public PlatformAdapter(List<Platfrom> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells.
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
		// Inflate only when no recycled cell is offered; a reused cell already has the layout.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.platform_item, null);
		}
		// Each bind overwrites both the icon and the name, so a recycled cell never keeps the
		// previous platform.
		Platfrom p = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(p.icon);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(p.name);
		return convertView;
	}

	/** A share target: its icon and its name. */
	public static class Platfrom {
		private int icon;
		private String name;

		public Platfrom(int icon, String name) {
			this.icon = icon;
			this.name = name;
		}
	}
}
