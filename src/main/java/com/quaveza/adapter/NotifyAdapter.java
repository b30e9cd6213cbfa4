/*
 * Binds each NotifyMsg of the list to one row of the notify_item layout, showing its name, content
 * and time. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.NotifyMsg;

import java.util.List;

/**
 * Rows of the message centre: title, text and date of each message.
 */
public class NotifyAdapter extends BaseAdapter {

	private List<NotifyMsg> list;
	private Context mContext;

	public NotifyAdapter(List<NotifyMsg> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated once and its three TextViews are looked up once; a recycled row
		// gets them back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.notify_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The texts are set every time, because a recycled row still shows the message it was last
		// bound to.
		NotifyMsg msg = list.get(position);
		holder.tvName.setText(msg.getName());
		holder.tvContent.setText(msg.getContent());
		holder.tvTime.setText(msg.getTime());
		return convertView;
	}

	class ViewHolder {
		TextView tvName, tvContent, tvTime;
	}
}
