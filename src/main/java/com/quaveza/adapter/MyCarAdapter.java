/*
 * Lists the user's cars for MyCarActivity and appends one extra row that holds an add button.
 * getCount reports the car count plus one. getView treats position == carlist.size() as the add
 * row and toggles which of its two sub-layouts is visible. Car rows show brand, plate and icon and
 * send their index to doDelete, while the add row calls goAdd.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.fragment.MyCarActivity;
import com.quaveza.util.Iutil;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {
	List<CarRetrieveBean> carlist;

	public MyCarAdapter(List<CarRetrieveBean> list, MyCarActivity activity) {
		this.carlist = list;
		this.mContext = activity;
	}

	private MyCarActivity mContext;

	@Override
	public int getCount() {
		// A null or empty list yields no rows at all, so the add row appears only alongside at
		// least one car: 3 cars give 4 rows, 0 cars give 0.
		if (carlist == null || carlist.size() == 0)
			return 0;
		else
			return carlist.size() + 1;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.my_car_item, null);
			holder.infos = (RelativeLayout) convertView.findViewById(R.id.rl_infos);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.add = (ImageView) convertView.findViewById(R.id.iv_add);

			holder.name = ((TextView) convertView.findViewById(R.id.tv_car));
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}

		// With 3 cars, positions 0 to 2 are cars and position 3 is the add row.
		if (position == carlist.size()) {
			// Both visibilities are set in each branch because a recycled view may previously have
			// been either kind of row.
			holder.infos.setVisibility(View.GONE);
			holder.add.setVisibility(View.VISIBLE);
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.goAdd();
				}
			});
		} else {
			holder.infos.setVisibility(View.VISIBLE);
			holder.add.setVisibility(View.GONE);
			CarRetrieveBean carBean = carlist.get(position);
			// A null or empty brand is shown as empty text.
			holder.name.setText(TextUtils.isEmpty(carBean.getBrand()) ? "" : carBean.getBrand());
			// Prefix and number are joined with no separator between them.
			holder.num.setText(carBean.getPlate_number_prefix() + carBean.getPlate_number());
			Iutil.loadImgUrl(mContext, carBean.getIcon(), holder.icon);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured when getView runs, so the delete targets the index the
					// row was bound with.
					mContext.doDelete(position);
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		RelativeLayout infos;
		ImageView icon, add;
		TextView  name, num, detail,delete;
	}

}
