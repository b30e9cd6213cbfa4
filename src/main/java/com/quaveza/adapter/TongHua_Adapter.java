/*
 * Binds each CallLogBean to one row of the tonghua_item layout: the number, its category, the
 * date, and a label and colour for the call direction. Row views are found once and kept in a
 * ViewHolder in the view's tag, and are reused after that.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.CallLogBean;

import java.util.List;

/**
 * Call log rows: the number and its category, the time, and whether the call came in, went out
 * or was missed.
 */
public class TongHua_Adapter extends BaseAdapter {
	private Context mContext;
	private List<CallLogBean> list;

	public TongHua_Adapter(Context mContext, List<CallLogBean> list) {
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
		// The first use of a row inflates it and caches its four TextViews; later uses read them
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.tonghua_item, null);
			holder.number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.numberType = (TextView) convertView.findViewById(R.id.tv_number_type);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.type = (TextView) convertView.findViewById(R.id.tv_call_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CallLogBean call = list.get(position);
		holder.number.setText(call.getNumber());
		holder.numberType.setText(call.getNumberType());
		holder.date.setText(call.getDate());
		// The type is matched against CallLog.Calls constants. Incoming gives the incoming label
		// and colour, and outgoing gives the outgoing ones. Any other value falls to the missed
		// label and colour, so a type 3 call and every unlisted type show the same way. Each
		// branch sets both the text and the colour, because a recycled row keeps the colour of its
		// last call.
		switch (call.getType()) {
		case CallLog.Calls.INCOMING_TYPE:
			holder.type.setText("呼入");
			holder.type.setTextColor(mContext.getResources().getColor(R.color.info_call_in));
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			holder.type.setText("呼出");
			holder.type.setTextColor(mContext.getResources().getColor(R.color.info_call_out));
			break;
		default:
			holder.type.setText("未接");
			holder.type.setTextColor(mContext.getResources().getColor(R.color.info_call_missed));
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView number, numberType, date, type;
	}
}
