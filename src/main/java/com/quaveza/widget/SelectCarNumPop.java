/*
 * Builds a focusable, full-width popup holding a grid of plate-province abbreviations and hands
 * the tapped position on to the caller's listener.
 */
package com.quaveza.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.quaveza.R;
import com.quaveza.constant.Iconstant;

/**
 * 车牌省份选择：Iconstant.PLATE_PROVINCES 的简称按原顺序排成格子，点中的位置交给 listener 后关闭
 */
@SuppressLint("InflateParams")
public class SelectCarNumPop extends PopupWindow {

	public SelectCarNumPop(Activity context, final AdapterView.OnItemClickListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_car_num, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		GridView gvNum = (GridView) view.findViewById(R.id.gv_num);
		// Grid positions match array indexes, so a position is an index into PLATE_PROVINCES.
		gvNum.setAdapter(new ArrayAdapter<String>(context, R.layout.car_num_item, Iconstant.PLATE_PROVINCES));
		gvNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The caller's listener runs before the popup closes, and it receives the inner
				// grid as its parent.
				listener.onItemClick(parent, v, position, id);
				dismiss();
			}
		});
		// An opaque white background, together with outside-touchable, lets a tap outside the
		// popup dismiss it.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
	}
}
