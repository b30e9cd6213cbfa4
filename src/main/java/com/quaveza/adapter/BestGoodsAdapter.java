/*
 * Binds each Goods to one row: its picture is loaded with Iutil.loadImgUrl, and its name and price
 * are shown, the price after a yuan sign.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Goods;
import com.quaveza.util.Iutil;

import java.util.List;

/**
 * 每期好货: picture, name and price of each goods; a subclass may give another row layout with the
 * same views.
 */
public class BestGoodsAdapter extends BaseAdapter {
	private List<Goods> list;
	private Context mContext;
	private int layout;

	public BestGoodsAdapter(List<Goods> list, Context mContext) {
		this(list, mContext, R.layout.best_goods_item);
	}

	/**
	 * The given layout must contain iv_pic, tv_name and tv_price, since getView looks them up by
	 * those ids.
	 */
	protected BestGoodsAdapter(List<Goods> list, Context mContext, int layout) {
		this.list = list;
		this.mContext = mContext;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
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
		// Recycled rows are reused. All three views are set on every call, so none keeps the
		// previous goods.
		if (convertView == null) {
			convertView = View.inflate(mContext, layout, null);
		}
		Goods goods = list.get(position);
		Iutil.loadImgUrl(mContext, goods.getImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(goods.getName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + goods.getPrice());
		return convertView;
	}
}
