/*
 * Member centre screen that shows five membership tiers as tappable tabs above a swipeable page
 * for each tier. Each resume asks the server for the user's tier, then builds the tab icons and
 * pages; tapping a tab and swiping a page both go through showVipImage. That method repaints every
 * tab icon, moves the pager and recomputes the price difference for the chosen tier. Buying passes
 * the current tier, the target tier and the price to VipMsgActivity. Tiers are counted from 1,
 * while every array is indexed from 0.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.config.URLResource;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;

import org.json.JSONObject;

import java.util.ArrayList;

public class VipHubActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Tab labels in tier order: index i is tier i+1.
	 */
	private String[] vipNames = { "普通会员", "VIP会员", "铂金会员", "钻石会员", "超级会员" };
	/**
	 * The user's current tier, counted from 1. setVipMsg, showVipImage, addView and calculatePay
	 * all read it, so it must be set before initView runs.
	 */
	private int vipDegree = 1;
	private int[] vipIds = { R.id.vip_hub_vip_1, R.id.vip_hub_vip_2,
			R.id.vip_hub_vip_3, R.id.vip_hub_vip_4, R.id.vip_hub_vip_5 };
	private TextView[] vips;
	private boolean[] vipRecord;
	/**
	 * The row is the type argument of drawVipImage (0–3) and the column is the tab. showVipImage
	 * uses 2 for held tiers and 0 for the others, then 3 for the selected held tab or 1 for a
	 * selected tab that is not held.
	 */
	private int[][] imageIds = { { R.drawable.vip_blue_1_1,R.drawable.vip_blue_1_2,
			R.drawable.vip_blue_1_3, R.drawable.vip_blue_1_4,
			R.drawable.vip_blue_1_5 }, { R.drawable.vip_blue_2_1,R.drawable.vip_blue_2_2,
			R.drawable.vip_blue_2_3, R.drawable.vip_blue_2_4,
			R.drawable.vip_blue_2_5 }, { R.drawable.vip_yellow_1_1,R.drawable.vip_yellow_1_2,
			R.drawable.vip_yellow_1_3, R.drawable.vip_yellow_1_4,
			R.drawable.vip_yellow_1_5 }, { R.drawable.vip_yellow_2_1,R.drawable.vip_yellow_2_2,
			R.drawable.vip_yellow_2_3, R.drawable.vip_yellow_2_4,
			R.drawable.vip_yellow_2_5 } };

	private ArrayList<View> views;
	private ViewPager pager;
	/**
	 * The tier last selected; it is sent along with a purchase.
	 */
	private int targetVip;
	private RelativeLayout layout;
	private TextView rule;
	/**
	 * Result of the most recent calculatePay call; addView calls it for tiers 3–5 while building
	 * pages, and showVipImage calls it again for the shown tier.
	 */
	private float pay_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_hub);
		initHeader(this, "", "会员中心", "", this);
	}

	/**
	 * Each return to the screen shows the tier the server holds for the signed-in user; the pages
	 * are built once the server has answered, with tier 1 when it could not tell.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		OkhttpUtil.exexute(URLResource.User.VIPGETINFO, new IParams(), new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				if (result.code == 0 && result.result != null) {
					vipDegree = (Integer) result.result;
				}
				// On failure vipDegree keeps the value from an earlier resume, and initView
				// rebuilds all pages and tabs on every resume.
				initView();
			}
		}) {
			@Override
			public IData parseJson(String rs, IData data) {
				JSONObject info = Iutil.parseBase(rs, data);
				if (info != null) {
					data.result = JsonUtils.getJsonInt(info, "vip_degree");
				}
				return data;
			}
		});
	}

	public static void lunch(Activity act) {
		Intent it = new Intent(act, VipHubActivity.class);
		act.startActivity(it);
	}

	/**
	 * Order matters: setVipMsg must fill vipRecord, and views, vips and pager must all exist
	 * before showVipImage. addView fills views before the adapter is set, so instantiateItem finds
	 * every page.
	 */
	private void initView() {
		setVipMsg();
		views = new ArrayList<View>();
		vips = new TextView[vipIds.length];
		pager = (ViewPager) findViewById(R.id.vip_hub_pager);
		for (int i = 0; i < vipIds.length; i++) {
			addView(i);
			vips[i] = (TextView) findViewById(vipIds[i]);
			vips[i].setOnClickListener(this);
		}
		layout = (RelativeLayout) findViewById(R.id.vip_hub_layout);
		pager.setAdapter(new MyAdapter());
		pager.setOnPageChangeListener(this);
		rule = (TextView) findViewById(R.id.vip_hub_rule);
		rule.setOnClickListener(this);
		showVipImage(vipDegree);
	}

	// vip 程度，vip 记录
	private void setVipMsg() {

		// Tiers are 1-based; vipRecord[i] marks tier i+1 as held: every tier up to vipDegree.
		vipRecord = new boolean[vipIds.length];
		// Precondition: vipDegree must not exceed vipIds.length (5), or this loop indexes past
		// vipRecord.
		for (int i = 0; i < vipDegree; i++) {
			vipRecord[i] = true;
		}

	}

	/**
	 * pressCount is the tier to select (1–5). Example: with vipDegree 2 and pressCount 4, tabs 1–2
	 * get type 2 and tabs 3–5 get type 0, then tab 4 is redrawn with type 1, and the price is 299
	 * − 0 = 299.
	 */
	private void showVipImage(int pressCount) {
		for (int i = 0; i < vipRecord.length; i++) {
			if (i < vipDegree && vipRecord[i])
				drawVipImage(2, i);
			else
				drawVipImage(0, i);
		}
		if (vipRecord[pressCount - 1] && pressCount <= vipDegree) {
			drawVipImage(3, pressCount - 1);
		} else {
			drawVipImage(1, pressCount - 1);
		}
		// Grey is applied first and replaced with white only for tiers 1 and 2.
		layout.setBackgroundColor(Color.rgb(239, 239, 239));
		targetVip = pressCount;
		// Passing false jumps to the page without animation.
		pager.setCurrentItem(pressCount - 1, false);
		calculatePay(pressCount);
		if (pressCount < 3)
			layout.setBackgroundColor(Color.WHITE);
	}

	/**
	 * type picks the imageIds row and count the tab index from 0. Bounds are set to the drawable's
	 * minimum size because setCompoundDrawables draws with the drawable's own bounds.
	 */
	private void drawVipImage(int type, int count) {
		Drawable drawable = getResources().getDrawable(imageIds[type][count]);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		vips[count].setCompoundDrawables(null, drawable, null, null);
		vips[count].setText(vipNames[count]);
	}

	/**
	 * Price of the target tier minus price of the current tier, where tiers 3/4/5 cost 99/299/499
	 * and tiers 1–2 cost 0. Current 3 and target 5 gives 499 − 99 = 400; current 4 and target 3
	 * gives −200. The result is stored in the field and also returned.
	 */
	private float calculatePay(int targetVip) { // 用当前vip
												// types，目标vip
												// types，判断用户应支付多少钱,返回一个pay_money
		int ownMoney = 0;
		int pay_money = 0;
		switch (vipDegree) {
		case 3:
			ownMoney = 99;
			break;
		case 4:
			ownMoney = 299;
			break;
		case 5:
			ownMoney = 499;
			break;
		}
		switch (targetVip) {
		case 3:
			pay_money = 99;
			break;
		case 4:
			pay_money = 299;
			break;
		case 5:
			pay_money = 499;
			break;
		}
		this.pay_money = pay_money - ownMoney;
		return this.pay_money;
	}

	@Override
	public void onClick(View v) {
		// One handler serves the header's left button, the five tabs, the rule text, and the buy
		// and privilege views on every page, since addView registers each page's views here.
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.vip_hub_vip_1:
			showVipImage(1);
			break;
		case R.id.vip_hub_vip_2:
			showVipImage(2);
			break;
		case R.id.vip_hub_vip_3:
			showVipImage(3);
			break;
		case R.id.vip_hub_vip_4:
			showVipImage(4);
			break;
		case R.id.vip_hub_vip_5:
			showVipImage(5);
			break;
		case R.id.vip_hub_rule:
			Intent ruleIntent = new Intent(VipHubActivity.this,
					VipMsgActivity.class);
			ruleIntent.putExtra("typeName", "rule");
			startActivity(ruleIntent);
			break;
		case R.id.vip_hub_content_pri:
			Intent priIntent = new Intent(VipHubActivity.this,
					VipMsgActivity.class);
			priIntent.putExtra("typeName", "privilege");
			startActivity(priIntent);
			break;
		case R.id.vip_hub_payment_buy:
			Intent buyIntent = new Intent(VipHubActivity.this,
					VipMsgActivity.class);
			buyIntent.putExtra("typeName", "order");
			// Values travel as strings built by concatenation; a pay_money of 400 arrives as
			// "400.0" because the field is a float.
			buyIntent.putExtra("vipDegree", vipDegree + "");
			buyIntent.putExtra("targetVip", targetVip + "");
			buyIntent.putExtra("needPay", pay_money + "");
			startActivity(buyIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the page for index opsition (tier opsition+1) and appends it to views, so pages must
	 * be added in index order. Index 1 shows the type_1 sections and every other index shows
	 * type_2_1; the privilege link shows only on index 1 and only while the user is below tier 2.
	 */
	private void addView(int opsition) {
 
 
		View view = getLayoutInflater().inflate(R.layout.vip_hub_content, null);
		LinearLayout type_1_1 = (LinearLayout) view
				.findViewById(R.id.vip_hub_content_type_1_1);
		LinearLayout type_1_2 = (LinearLayout) view
				.findViewById(R.id.vip_hub_content_type_1_2);
		LinearLayout type_2_1 = (LinearLayout) view
				.findViewById(R.id.vip_hub_content_type_2_1);
		TextView discount = (TextView) view
				.findViewById(R.id.vip_hub_content_discount);
		TextView need_pay = (TextView) view
				.findViewById(R.id.vip_hub_content_need_pay);
		LinearLayout payment = (LinearLayout) view
				.findViewById(R.id.vip_hub_content_payment);
		TextView buy_msg = (TextView) view.findViewById(R.id.vip_hub_payment_msg);
		TextView buy = (TextView) view.findViewById(R.id.vip_hub_payment_buy);
		TextView pri = (TextView) view.findViewById(R.id.vip_hub_content_pri);
		View line = view.findViewById(R.id.vip_hub_content_line);
		buy.setOnClickListener(this);
		pri.setOnClickListener(this);
		views.add(view);
		pri.setVisibility(View.GONE);
		if (opsition == 1) {
			type_1_1.setVisibility(View.VISIBLE);
			type_1_2.setVisibility(View.VISIBLE);
			if (vipDegree<2)pri.setVisibility(View.VISIBLE);
		} else {
			type_2_1.setVisibility(View.VISIBLE);
		}

		// Purchase views appear for an index above 1 whose tier is higher than the current one.
		// With vipDegree 3, only indexes 3 and 4 (tiers 4 and 5) show them. The single & evaluates
		// both sides, which gives the same result here.
		if (opsition>1&opsition>vipDegree-1){
			payment.setVisibility(View.VISIBLE);
			buy.setVisibility(View.VISIBLE);
			buy_msg.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		String str = "（终身有效）";
		SpannableString spanString = new SpannableString(str);
		// The size 14 is in density-independent pixels because the second argument is true; both
		// spans cover the whole suffix appended to the paid tiers' discount text.
		spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(Color.rgb(111, 191, 240)), 0,
				str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Index 1 gets no discount or price text from this switch.
		switch (opsition) {
		case 0:
			discount.setText("凡新用户注册，即可赠送200元抵用券（可用于商城消费，特价商品除外）");
			break;
		case 2:
			buy_msg.setText("购买铂金会员，终身有效");
			discount.setText("可享商城8.5折优惠");
			discount.append(spanString);
			// This call also overwrites the pay_money field; showVipImage at the end of initView
			// recomputes it for the shown tier.
			need_pay.setText("" + calculatePay(3));
			break;
		case 3:
			buy_msg.setText("购买钻石会员，终身有效");
			discount.setText("可享商城6.5折优惠");
			discount.append(spanString);
			need_pay.setText("" + calculatePay(4));
			break;
		case 4:
			buy_msg.setText("购买超级会员，终身有效");
			discount.setText("可享商城5折优惠");
			discount.append(spanString);
			need_pay.setText("" + calculatePay(5));
			break;
		}
	}

	/**
	 * Serves the prebuilt pages in views, and each page view is its own key, hence the identity
	 * check in isViewFromObject. The count equals the tab count, so views must hold five pages.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return vipIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int opsition) {
		// Pages are indexed from 0 and tiers from 1, so page 2 selects tier 3.
		showVipImage(opsition+1);
	}

}
