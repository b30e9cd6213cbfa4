package com.quaveza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Goods;
import com.quaveza.ui.GoodsSearchActivity;
import com.quaveza.util.Iutil;

import java.util.List;

/**
 * Search results, one goods a row: picture, name and price.
 */
public class SortGoodsAdapter extends BaseAdapter {
	private List<Goods> list;
	private GoodsSearchActivity mContext;

	public SortGoodsAdapter(List<Goods> list, GoodsSearchActivity mContext) {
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
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.sort_goods_item, null);
		}
		Goods goods = list.get(position);
		Iutil.loadImgUrl(mContext, goods.getImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(goods.getName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + goods.getPrice());
		return convertView;
	}
}
