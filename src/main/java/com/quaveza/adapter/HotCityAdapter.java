/*
 * Shows each ICity's name in a centred TextView made in code, one per grid cell.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.bean.ICity;
import com.quaveza.util.Iutil;

import java.util.List;

/**
 * The hot-city grid: one cell per city name.
 */
public class HotCityAdapter extends BaseAdapter {
	private final List<ICity> cities;
	private final Context context;

	public HotCityAdapter(List<ICity> cities, Context context) {
		this.cities = cities;
		this.context = context;
	}

	@Override
	public int getCount() {
		// There is no null check, so the list must be set.
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only TextViews are ever returned here, so a recycled view is one too. Gravity and
		// padding from Iutil.dip2px(context, 8) are set once, when the view is made, and kept on
		// reuse.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			int pad = Iutil.dip2px(context, 8);
			tv.setPadding(pad, pad, pad, pad);
		}
		tv.setText(cities.get(position).getName());
		return tv;
	}
}
