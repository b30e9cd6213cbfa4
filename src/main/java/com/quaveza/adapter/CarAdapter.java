/*
 * Lists brands with icon and name, and heads each group with its pinyin letter. The sections are
 * the distinct getPinyinName values in list order, rebuilt by getSections on every call. getView
 * asks getSectionForPosition and then getPositionForSection whether a row is the first of its
 * group, so binding each row rescans the list.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.util.Iutil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表的适配器，按拼音首字母分组显示（列表需已按 CarComparator 排好序）
 */
@SuppressLint("InflateParams")
public class CarAdapter extends BaseAdapter implements SectionIndexer {
	protected Context context;
	protected List<CarRetrieveBean> cars;

	public CarAdapter(Context context, List<CarRetrieveBean> cars) {
		this.context = context;
		this.cars = cars;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_item, null);
			holder.zimu = (TextView) convertView.findViewById(R.id.tv_zimu);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			// The holder is kept in the row's tag so that a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarRetrieveBean car = cars.get(position);
		// The letter heads the first row of each group.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.zimu.setVisibility(View.VISIBLE);
			holder.zimu.setText(car.getPinyinName());
		} else {
			holder.zimu.setVisibility(View.GONE);
		}
		holder.name.setText(car.getName());
		Iutil.loadImgUrl(context, car.getIcon(), holder.icon);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// For letters A, A, B, C, C this gives [A, B, C]. On a sorted list, first-seen order is
		// also alphabetical.
		List<String> sections = new ArrayList<String>();
		for (CarRetrieveBean car : cars) {
			if (!sections.contains(car.getPinyinName())) {
				sections.add(car.getPinyinName());
			}
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		Object[] sections = getSections();
		// An index outside the sections gives position 0. For [A, A, B, C, C], section 1 (B) gives
		// position 2.
		if (section < 0 || section >= sections.length) {
			return 0;
		}
		for (int i = 0; i < cars.size(); i++) {
			if (sections[section].equals(cars.get(i).getPinyinName())) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Out-of-range positions give section 0. For [A, A, B, C, C], position 4 gives section 2.
		// Position 1 gives section 0, whose first row is 0, so row 1 gets no letter.
		if (position < 0 || position >= cars.size()) {
			return 0;
		}
		Object[] sections = getSections();
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(cars.get(position).getPinyinName())) {
				return i;
			}
		}
		return 0;
	}

	class ViewHolder {
		TextView zimu;
		ImageView icon;
		TextView name;
	}
}
