/*
 * Lays out a list of Goods two per row for MoreBestActivity: row n shows item 2n on the left and
 * item 2n+1 on the right. getCount rounds half the item count up, and getView hides the right half
 * of the last row when the count is odd. setData and setDataRright fill the left and right halves
 * in the same way. Each loads the image through Iutil and wires the comment button to mBtnClick
 * with the item's index in the full list, not the row index.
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
import com.quaveza.ui.MoreBestActivity;
import com.quaveza.util.Iutil;

import java.util.List;

public class MoreBestAdapter extends BaseAdapter {

	private List<Goods> list;
	private MoreBestActivity mContext;

	public MoreBestAdapter(List<Goods> list, MoreBestActivity moreBestActivity) {
		this.list = list;
		this.mContext = moreBestActivity;
	}

	@Override
	public int getCount() {
		// Rows are half the item count rounded up: 5 goods give 5/2 + 1 = 3 rows, while 4 goods
		// give 2.
		if (list == null || list.isEmpty()) {
			return 0;
		} else if (list.size() % 2 == 0) {
			return list.size() / 2;
		} else {
			return list.size() / 2 + 1;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.hot_goods_item, null);
			holder.priceLeft = (TextView) convertView.findViewById(R.id.tv_price_left);
			holder.priceRight = (TextView) convertView.findViewById(R.id.tv_price_right);
			holder.nameLeft = (TextView) convertView.findViewById(R.id.tv_name_left);
			holder.nameRight = (TextView) convertView.findViewById(R.id.tv_name_right);
			holder.commLeft = (TextView) convertView.findViewById(R.id.tv_comment_left);
			holder.commRight = (TextView) convertView.findViewById(R.id.tv_comment_right);
			holder.picLeft = (ImageView) convertView.findViewById(R.id.iv_pic_left);
			holder.picRight = (ImageView) convertView.findViewById(R.id.iv_pic_right);
			holder.rlLeft = (RelativeLayout) convertView.findViewById(R.id.rl_left);
			holder.rlRight = (RelativeLayout) convertView.findViewById(R.id.rl_right);
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}

		// For example, row 2 covers items 4 and 5.
		final int leftPos = position * 2;
		final int rightPos = position * 2 + 1;
		// True only on the last row of an odd-sized list: with 5 goods, row 2 gives 2*2+1 = 5 ==
		// size, so there is no item 5 and the right half is hidden.
		if (position * 2 + 1 == list.size()) {
			// INVISIBLE keeps the right half's space in the layout, where GONE would remove it.
			holder.rlRight.setVisibility(View.INVISIBLE);
			setData(list.get(leftPos), holder, leftPos);
		} else {
			// Visibility is set back explicitly because a recycled view may last have been an odd
			// last row with its right half hidden.
			holder.rlRight.setVisibility(View.VISIBLE);
			setData(list.get(leftPos), holder, leftPos);
			setDataRright(list.get(rightPos), holder, rightPos);
		}
		return convertView;
	}

	/**
	 * pos is the index in list, so mBtnClick receives the goods index, e.g. 4 for the left half of
	 * row 2.
	 */
	private void setData(Goods item, ViewHolder holder, final int pos) {
		Iutil.loadImgUrl(mContext, item.getImg(), holder.picLeft);
		holder.nameLeft.setText(item.getName());
		holder.priceLeft.setText("￥" + item.getPrice());
		holder.commLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.mBtnClick(pos);
			}
		});
	}

	/**
	 * Mirrors setData for the right-hand views; pos is the odd index 2n+1.
	 */
	private void setDataRright(Goods item, ViewHolder holder, final int pos) {
		Iutil.loadImgUrl(mContext, item.getImg(), holder.picRight);
		holder.nameRight.setText(item.getName());
		holder.priceRight.setText("￥" + item.getPrice());
		holder.commRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.mBtnClick(pos);
			}
		});
	}

	class ViewHolder {
		TextView priceLeft, nameLeft, commLeft, priceRight, nameRight, commRight;
		RelativeLayout rlRight, rlLeft;
		ImageView picLeft, picRight;
	}
}
