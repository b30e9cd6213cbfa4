package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CarRetrieveBean;

import java.util.List;

/**
 * Car factories with their service lines, grouped by pinyin initial like CarAdapter; the selected
 * row (isSel 1) is marked.
 */
public class CarFactAdapter extends CarAdapter {
	private Context context;
	private List<CarRetrieveBean> cars;

	public CarFactAdapter(Context context, List<CarRetrieveBean> cars) {
		super(context, cars);
		this.context = context;
		this.cars = cars;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		name.setTextColor(context.getResources().getColor(
				cars.get(position).getIsSel() == 1 ? R.color.qz_primary : R.color.qz_text_dark));
		return view;
	}
}
