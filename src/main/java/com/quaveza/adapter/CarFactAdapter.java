package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CarRetrieveBean;

import java.util.List;

/**
 * Brand service lines sorted by pinyin initial: a letter header on the first row of each letter,
 * the brand, its number, and the selected row highlighted. The letters index the list as in
 * CarAdapter.
 */
public class CarFactAdapter extends CarAdapter {

	public CarFactAdapter(Context mContext, List<CarRetrieveBean> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.car_fact_item, null);
			holder.letter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarRetrieveBean car = cars.get(position);
		String letter = car.getPinyinName();
		if (position == 0 || !letter.equals(cars.get(position - 1).getPinyinName())) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(letter);
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(car.getName());
		holder.phone.setText(car.getPlate_number());
		convertView.setBackgroundResource(car.getIsSel() == 1 ? R.color.car_fact_selected : R.color.qz_white);
		return convertView;
	}

	class ViewHolder {
		TextView letter, name, phone;
	}
}
