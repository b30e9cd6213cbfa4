package com.quaveza.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaveza.bean.ADBean;
import com.quaveza.util.Iutil;

import java.util.ArrayList;

/**
 * The goods' pictures as pages of its MViewPagerCount.
 */
public class GoodsBarnerVadapter extends PagerAdapter {
	private ArrayList<ADBean> ads;
	private Context mContext;
	private MViewPagerCount pager;

	public GoodsBarnerVadapter(ArrayList<ADBean> ads, Context mContext, MViewPagerCount pager) {
		this.ads = ads;
		this.mContext = mContext;
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return ads == null ? 0 : ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(mContext);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Iutil.loadImgUrl(mContext, ads.get(position).getImgUrl(), iv);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
