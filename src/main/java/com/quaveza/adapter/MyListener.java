/*
 * Click listener built for each dealer row; it keeps the row position and, at construction time,
 * the latitude, longitude and address last stored in the "Enum" SharedPrefUtil store by
 * MyListAdapter.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;

import com.quaveza.Db.SharedPrefUtil;

class MyListener implements View.OnClickListener {

	private SharedPrefUtil msp = null;
	int mPosition;
	Context mContext;
	String weidu;
	String jidu;
	String address;

	// 构造函数，传入位置
	public MyListener(int position, Context context) {
		mPosition = position;
		mContext = context;
		msp = new SharedPrefUtil(context, "Enum");
		weidu = msp.getString("weidu", "");
		jidu = msp.getString("jidu", "");
		address = msp.getString("address", "");
	}

	@Override
	public void onClick(View v) {
	}

}
