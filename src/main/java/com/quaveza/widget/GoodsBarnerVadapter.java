package com.quaveza.widget;

import android.content.Context;

import com.quaveza.bean.ADBean;

import java.util.ArrayList;

/**
 * The goods' pictures as pages of its MViewPagerCount, shown as Vadapter shows banner pages.
 */
public class GoodsBarnerVadapter extends Vadapter {

	public GoodsBarnerVadapter(ArrayList<ADBean> ads, Context mContext, MViewPagerCount pager) {
		super(ads, mContext, pager);
	}
}
