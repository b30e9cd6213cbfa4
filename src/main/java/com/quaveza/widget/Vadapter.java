/*
 * Supplies one centre-cropped ImageView per ad to a banner pager. Each view is built when its page
 * is needed and removed when the pager drops the page, and the view itself serves as the page key.
 */
package com.quaveza.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaveza.bean.ADBean;
import com.quaveza.ui.AdverActivity;
import com.quaveza.util.Iutil;

import java.util.List;

/**
 * Banner pages: each ad's picture (its drawable, else its URL); a tap on an ad with a link opens
 * the link.
 */
public class Vadapter extends PagerAdapter {
	private List<ADBean> ads;
	private Context mContext;
	private MViewPager pager;

	public Vadapter(List<ADBean> ads, Context mContext, MViewPager pager) {
		this.ads = ads;
		this.mContext = mContext;
		this.pager = pager;
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return ads == null ? 0 : ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ADBean ad = ads.get(position);
		ImageView iv = new ImageView(mContext);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A local drawable id takes precedence; the URL is loaded only when no id is set.
		if (ad.getImgPath() != null) {
			iv.setImageResource(ad.getImgPath());
		} else {
			Iutil.loadImgUrl(mContext, ad.getImgUrl(), iv);
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ads without a target link ignore taps.
				if (!TextUtils.isEmpty(ad.getToUrl())) {
					AdverActivity.launch(mContext, ad.getToUrl());
				}
			}
		});
		// The view must be in the container before it is returned, and isViewFromObject relies on
		// it being the returned object.
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
