package com.quaveza.adapter;

import com.quaveza.R;
import com.quaveza.bean.Goods;
import com.quaveza.ui.GoodsSearchActivity;

import java.util.List;

/**
 * Search results, one goods a row: picture, name and price, in the search's row layout.
 */
public class SortGoodsAdapter extends BestGoodsAdapter {

	public SortGoodsAdapter(List<Goods> list, GoodsSearchActivity mContext) {
		super(list, mContext, R.layout.sort_goods_item);
	}
}
