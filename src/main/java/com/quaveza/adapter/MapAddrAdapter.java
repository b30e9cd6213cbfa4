/*
 * Shows Baidu map search results (PoiInfo) as rows with name, address and phone, and passes row
 * button taps back to the hosting CarStationActivity. getView inflates map_item only when no view
 * is recycled, caches its TextViews in a ViewHolder stored under the R.string.app_name tag key,
 * and rebinds texts and listeners for the current position on every call. The locate button hands
 * the row index to doBtnClick on the activity. The call button dials through Iutil, or shows a
 * toast when the entry has no phone number.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quaveza.R;
import com.quaveza.ui.CarStationActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.ToastUtil;

import java.util.List;

public class MapAddrAdapter extends BaseAdapter {
	/**
	 * May be null; getCount then reports zero rows, so getView is not asked for any position.
	 */
	private List<PoiInfo> list;

	public MapAddrAdapter(List<PoiInfo> list, CarStationActivity carStationActivity) {
		this.list = list;
		this.mContext = carStationActivity;
	}

	private CarStationActivity mContext;

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so code reading rows through the adapter gets nothing; the row data lives
		// only in list.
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
			convertView = View.inflate(mContext, R.layout.map_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.addr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.btn = (TextView) convertView.findViewById(R.id.tv_do_loc);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.call = (TextView) convertView.findViewById(R.id.tv_call);
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		// Texts are set on every call, not only on inflate, because a recycled view still holds
		// the previous row's values.
		holder.name.setText("名称:" + list.get(position).name);
		holder.addr.setText("地址:" + list.get(position).address);
		// A null or empty phoneNum shows the placeholder text instead of a blank.
		holder.num.setText("电话:" + (TextUtils.isEmpty(list.get(position).phoneNum) ? "暂无" : list.get(position).phoneNum));

		// A new listener is attached each time so a reused view reports the current position, not
		// the one it was inflated for.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.doBtnClick(position);
			}
		});

		holder.call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read from the list at tap time, so it reflects the list contents
				// when the button is pressed.
				if (!TextUtils.isEmpty(list.get(position).phoneNum)) {
					Iutil.doCallPhone(list.get(position).phoneNum, mContext);
				} else {
					ToastUtil.showToast(mContext, "暂无电话号码");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name, addr, num, btn, call;
	}
}
