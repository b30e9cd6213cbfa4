/*
 * Shows collected Goods for MyCollActiviy with name, picture and price, plus an edit mode switched
 * through setEdit. In edit mode each row shows a check image that mirrors the item's isSelect
 * flag. Tapping the image flips the flag on the Goods object and calls notifyDataSetChanged so the
 * rows redraw. Items whose isCanClear is true also show a clear area.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Goods;
import com.quaveza.ui.MyCollActiviy;
import com.quaveza.util.Iutil;

import java.util.List;

public class MyCollAdapter extends BaseAdapter {

	private List<Goods> list;
	private MyCollActiviy mContext;
	/**
	 * 1 turns edit mode on and any other value hides the checks. setEdit only stores the flag, so
	 * the rows change only after the next redraw.
	 */
	private int edit = 0;

	public MyCollAdapter(List<Goods> list, MyCollActiviy mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public void setEdit(int flag) {
		this.edit = flag;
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
			convertView = View.inflate(mContext, R.layout.my_coll_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.description);
			holder.clear = (TextView) convertView.findViewById(R.id.tv_clear);
			holder.money = (TextView) convertView.findViewById(R.id.tv_price);
			holder.select = (ImageView) convertView.findViewById(R.id.iv_check);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.rlClear = (RelativeLayout) convertView.findViewById(R.id.rl_clear);
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		final Goods goods = list.get(position);
		holder.name.setText(goods.getName());
		Iutil.loadImgUrl(mContext, goods.getImg(), holder.pic);
		holder.money.setText("￥" + goods.getPrice());
		if (edit == 1) {
			holder.select.setVisibility(View.VISIBLE);
			// 0 means unselected; any other value draws the checked image.
			if (goods.getIsSelect() == 0) {
				holder.select.setImageResource(R.drawable.weixuan_skcj);
			} else {
				holder.select.setImageResource(R.drawable.check_skcj);
			}
			holder.select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips 0 to 1 and any non-zero value to 0 on the item object itself, so the
					// choice survives recycling.
					list.get(position).setIsSelect((goods.getIsSelect() == 0) ? 1 : 0);
					// The redraw makes the check image match the new flag.
					notifyDataSetChanged();
				}
			});
		} else {
			// INVISIBLE keeps the check's space, so row content does not shift when edit mode is
			// switched.
			holder.select.setVisibility(View.INVISIBLE);
		}
		if (goods.isCanClear()) {
			holder.rlClear.setVisibility(View.VISIBLE);
			holder.clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		} else {
			// Set explicitly so a recycled row from a clearable item does not keep the clear area.
			holder.rlClear.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView name, num, money, clear;
		ImageView pic, select;
		RelativeLayout rlClear;
	}
}
