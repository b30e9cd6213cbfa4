/*
 * Backs the wallet list with one row per Cash entry, and a null list shows no rows. Each row
 * inflates carwash_list_item and fills only its text_null view.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Cash;

import java.util.List;

/**
 * Wallet entries of CashFragment; the wallet keeps no entries yet, so a row shows the empty text.
 */
public class CashAdapter extends BaseAdapter {

	private List<Cash> list;
	private Context mContext;

	public CashAdapter(List<Cash> list, Context mContext) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row, new or recycled, gets the same fixed text; the Cash at the position is never
		// read.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.carwash_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.text_null)).setText("暂无记录");
		return convertView;
	}
}
