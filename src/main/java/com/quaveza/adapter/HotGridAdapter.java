/*
 * Fills each cell of the hot-brand grid with the brand's name and its icon, loaded from getIcon
 * through Iutil.loadImgUrl.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.util.Iutil;

import java.util.List;

/**
 * 热门品牌的格子：图标和名称
 */
@SuppressLint("InflateParams")
public class HotGridAdapter extends BaseAdapter {
	private List<CarRetrieveBean> cars;
	private Context context;

	public HotGridAdapter(List<CarRetrieveBean> cars, Context context) {
		this.cars = cars;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return cars == null ? 0 : cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, which the InflateParams suppression allows, so the root's
			// layout_ attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_car_item, null);
		}
		// Views are looked up on every call rather than held. Both are rebound each time, so a
		// recycled cell shows the current brand.
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		CarRetrieveBean car = cars.get(position);
		name.setText(car.getName());
		Iutil.loadImgUrl(context, car.getIcon(), icon);
		return convertView;
	}
}
