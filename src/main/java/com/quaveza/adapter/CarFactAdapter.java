package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CarRetrieveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand service lines sorted by pinyin initial: a letter header on the first row of each letter,
 * the brand, its number, and the selected row highlighted. The letters index the list.
 */
public class CarFactAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<CarRetrieveBean> list;

	public CarFactAdapter(Context mContext, List<CarRetrieveBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.car_fact_item, null);
			holder.letter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarRetrieveBean car = list.get(position);
		String letter = car.getPinyinName();
		if (position == 0 || !letter.equals(list.get(position - 1).getPinyinName())) {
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

	@Override
	public Object[] getSections() {
		List<String> letters = new ArrayList<String>();
		for (CarRetrieveBean car : list) {
			if (!letters.contains(car.getPinyinName())) {
				letters.add(car.getPinyinName());
			}
		}
		return letters.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		Object[] letters = getSections();
		if (section >= letters.length) {
			return list.size() - 1;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPinyinName().equals(letters[section])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		Object[] letters = getSections();
		for (int i = 0; i < letters.length; i++) {
			if (letters[i].equals(list.get(position).getPinyinName())) {
				return i;
			}
		}
		return 0;
	}

	class ViewHolder {
		TextView letter, name, phone;
	}
}
