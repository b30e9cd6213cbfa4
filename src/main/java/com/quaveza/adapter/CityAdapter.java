/*
 * Feeds a city list in which each row shows the city name and, above it, a group letter from
 * getpName. That letter appears only at the start of a run of equal group names. getView binds the
 * name and asks initZimu whether the header is visible. The adapter does no grouping itself, so
 * the list has to arrive already sorted by group name, or headers repeat.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.ICity;

import java.util.List;

/**
 * 城市列表的适配器，按首字母分组显示
 * 
 */
@SuppressLint("InflateParams")
public class CityAdapter extends BaseAdapter {
	private Context contex;
	private List<ICity> cities;

	public CityAdapter(Context contex, List<ICity> cities) {
		this.contex = contex;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities==null?0:cities.size();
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
	public View getView(int positon, View convertView, ViewGroup group) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(contex).inflate(
					R.layout.city_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.zimu = (TextView) convertView.findViewById(R.id.tv_zimu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ICity city = cities.get(positon);
		initZimu(positon, city, 0, holder);

		holder.name.setText(city.getName());
		return convertView;
	}

	/**
	 * The row at start (0 here) always shows its header. For every other row getView passes an
	 * index below cities.size(), so the first branch runs. There next is read at the same index
	 * and equals cur, so the header hides exactly when cur matches the previous row's name.
	 * Example with A, A, B: row 0 shows A, row 1 hides its header, row 2 shows B.
	 */
	private void initZimu(int positon, ICity city, int start,
			ViewHolder holder) {
		if (positon == start) {
			holder.zimu.setVisibility(View.VISIBLE);
			holder.zimu.setText(city.getpName());
		} else {
			String cur = city.getpName();
			if (positon < cities.size()) {
				String next = cities.get(positon).getpName();
				String pre = cities.get(positon - 1 < 0 ? 0 : positon - 1)
						.getpName();
				if (cur.equals(next) && cur.equals(pre)) {
					holder.zimu.setVisibility(View.GONE);
				} else {
					holder.zimu.setText(city.getpName());
					holder.zimu.setVisibility(View.VISIBLE);
				}
			} else {
				String pre = cities.get(positon - 1 < 0 ? 0 : positon - 1)
						.getpName();
				if (!cur.equals(pre)) {
					holder.zimu.setText(city.getpName());
					holder.zimu.setVisibility(View.VISIBLE);
				} else {
					holder.zimu.setVisibility(View.GONE);
				}
			}
		}
	}

	class ViewHolder {
		TextView zimu;
		TextView name;
	}
}
