/*
 * Binds each MyIns to a my_ins_item row through a view holder. The plate, insurer, items and
 * creation time are shown as text, and the status view is shown only while getStatus is true.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.MyIns;

import java.util.List;

/**
 * One row per insurance policy: plate, company, items, date, and a mark while a package can
 * still be taken.
 */
public class MyInsAdapter extends BaseAdapter {

	private List<MyIns> list;
	private Context mContext;

	public MyInsAdapter(List<MyIns> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.my_ins_item, null);
			holder.plate = (TextView) convertView.findViewById(R.id.tv_ins_plate);
			holder.company = (TextView) convertView.findViewById(R.id.tv_ins_company);
			holder.items = (TextView) convertView.findViewById(R.id.tv_ins_items);
			holder.time = (TextView) convertView.findViewById(R.id.tv_ins_time);
			holder.status = (TextView) convertView.findViewById(R.id.tv_ins_status);
			// The holder is stored under a keyed tag. setTag(int, Object) needs a resource id as
			// its key, and R.string.app_name serves as one; getTag must use the same key.
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		MyIns ins = list.get(position);
		holder.plate.setText(ins.getVehicle_licence_plate_no());
		holder.company.setText(ins.getInsure_company_name());
		holder.items.setText(ins.getInsurance_items());
		// The label is joined to getCreate_time with no separator, and the time is shown as it
		// comes.
		holder.time.setText("投保日期" + ins.getCreate_time());
		// Set on every bind, so a recycled row cannot keep the mark of an earlier policy.
		holder.status.setVisibility(ins.getStatus() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView plate, company, items, time, status;
	}
}
