/*
 * Shows a five-tab order screen: a row of tab labels sits above a ViewPager whose pages all show
 * the same empty-state text. init reads the starting tab from the "type" extra that lauch writes
 * as a string, builds one page per tab through initOrder, and then selects that tab. Tab clicks
 * and page swipes both go through changePage, which recolours the labels. Only clicks also move
 * the pager, because a swipe has already moved it.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

import java.util.ArrayList;

public class OrderActivityWhole extends BaseActivity implements View.OnClickListener  , ViewPager.OnPageChangeListener{
	private ViewPager pager;
	/**
	 * oIds, oNames and the pages in pagers are matched by index, so index 0 is the first label and
	 * the first page; each array must hold pagerCount entries.
	 */
	private int oIds[] = { R.id.order_all, R.id.order_pay, R.id.order_col, R.id.order_ass,
			R.id.order_back };
	private String oNames[] = { "全部", "待付款", "待收货", "待评价", "退款退货" };
	private TextView oViews[];
	private ArrayList<View> pagers;
	private int pagerCount = 5;
	private int startType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		initHeader(this, null, "我的订单", null, this);
		init();

	}

	/**
	 * 
	 * @param act
	 * @param type
	 *            ：0：全部 1：待付款 2：待收货 3： 待评价 4：退款退货
	 */
	public static void lauch(Activity act, int type) {
		// The type is sent as a string extra, which init parses back with Integer.parseInt; for
		// example, type 2 becomes "2" and opens the third tab.
		Intent intent = new Intent(act, OrderActivityWhole.class);
		intent.putExtra("type", "" + type);
		act.startActivity(intent);
	}

	private void init() {
		// Defaults to the first tab: a missing or non-numeric extra makes parseInt throw, and the
		// empty catch leaves 0 in place.
		startType = 0;
		try {
			startType = Integer.parseInt(getIntent().getStringExtra("type"));
		} catch (Exception e) {

		}
		// pagers must exist before the loop, because initOrder appends to it once per index, in
		// tab order.
		pagers = new ArrayList<View>();

		oViews = new TextView[pagerCount];

		pager = (ViewPager) findViewById(R.id.order_pager);

		for (int i = 0; i < pagerCount; i++) {
			initOrder( i);
			oViews[i] = (TextView) findViewById(oIds[i]);
			oViews[i].setTextColor(Color.rgb(179, 179, 179));
			oViews[i].setOnClickListener(this);
			oViews[i].setText(oNames[i]);
		}
		
		// The highlight is applied after the loop so that the grey set on every label does not
		// overwrite it.
		oViews[startType].setTextColor(Color.rgb(53, 176, 236));
		pager.setAdapter(new MyPagerAdapter());
		pager.setCurrentItem(startType);
		pager.setOnPageChangeListener(this);
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagerCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pagers.get(position));
		};

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pagers.get(position));
			return pagers.get(position);
		}
	}

	private void initOrder(int type) {
			TextView textNull = new TextView(OrderActivityWhole.this);
			// The first character is replaced by the img_null drawable through an ImageSpan over
			// range 0 to 1, so the image shows above the message on the next line.
			SpannableString ss = new SpannableString("0\n您还没有相关的订单哦!");
			ss.setSpan(new ImageSpan(OrderActivityWhole.this,  R.drawable.img_null), 0,
					1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textNull.setGravity(Gravity.CENTER);
			textNull.setText(ss);
			textNull.setTextColor(Color.rgb(179, 179, 179));
		pagers.add(textNull);

	}

	private void changePage(int opsition, boolean flag) {
		for (int i = 0; i < pagerCount; i++) {
			oViews[i].setTextColor(Color.rgb(179, 179, 179));
		}
		oViews[opsition].setTextColor(Color.rgb(53, 176, 236));

		// flag is false when the pager itself reported the selection through onPageSelected, so
		// the item is not set again; clicks pass true and jump without animation.
		if (flag) {
			pager.setCurrentItem(opsition, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;

		case R.id.order_all:
			changePage(0, true);
			break;
		case R.id.order_pay:
			changePage(1, true);
			break;

		case R.id.order_col:
			changePage(2, true);
			break;
		case R.id.order_ass:
			changePage(3, true);
			break;
		case R.id.order_back:
			changePage(4, true);
			break;

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int opsition) {
		changePage(opsition, false);
	}

}
