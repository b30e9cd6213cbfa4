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
	private List<ICity> users;

	public CityAdapter(Context contex, List<ICity> users) {
		this.contex = contex;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users==null?0:users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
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
			// This adapter uses the plain untagged setTag, unlike the keyed tags in the other
			// adapters.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ICity user = users.get(positon);
		// Start is 0, so the first row always shows its letter header.
		initContactor(positon, user, 0, holder);

		holder.name.setText(user.getName());
		return convertView;
	}

	/**
	 * Shows the zimu header on row 0 and wherever pName differs from the row before. Rows sharing
	 * a pName must be adjacent, or the same letter heads several groups. getpName must not be null
	 * for rows after the first, since equals is called on it.
	 */
	private void initContactor(int positon, ICity user, int start,
			ViewHolder holder) {
		if (positon == start) {
			holder.zimu.setVisibility(View.VISIBLE);
			holder.zimu.setText(user.getpName());
		} else {
			String cur = user.getpName();
			if (positon < users.size()) {
				String next = users.get(positon).getpName();
				String pre = users.get(positon - 1 < 0 ? 0 : positon - 1)
						.getpName();
				if (cur.equals(next) && cur.equals(pre)) {
					holder.zimu.setVisibility(View.GONE);
				} else {
					holder.zimu.setText(user.getpName());
					holder.zimu.setVisibility(View.VISIBLE);
				}
			} else {
				String pre = users.get(positon - 1 < 0 ? 0 : positon - 1)
						.getpName();
				if (!cur.equals(pre)) {
					holder.zimu.setText(user.getpName());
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
