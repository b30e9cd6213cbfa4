/*
 * Shows a product's details on two ViewPager pages, a goods page and a picture page. The pages
 * switch either through the two tab labels or by swiping. The Goods passed in the "goods" extra
 * supplies the id for a Good.GetInfo request sent from onCreate. When the reply arrives in
 * onResult, the returned Goods replaces the field and is pushed into both fragments. Tab clicks
 * and onPageSelected apply the same styling: blue_line behind the active tab and white behind the
 * other.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.IFragmentAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Goods;
import com.quaveza.constant.Iconstant;
import com.quaveza.fragment.GoodsDetailFragment;
import com.quaveza.fragment.GoodsDetailPIcFragment;
import com.quaveza.parse.GoodsDetailParse;
import com.quaveza.util.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, IHttpResListener {

	/**
	 * Must be present in the intent, because initViews reads its id without a null check.
	 */
	private Goods goods;
	private TextView tvGoods, tvDetail;
	private ViewPager pager;
	/**
	 * Index 0 holds GoodsDetailFragment and index 1 GoodsDetailPIcFragment. onResult casts by
	 * these positions, so the order must stay.
	 */
	private List<Fragment> fgs;

	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_goods_detail);
		super.onCreate(savedInstanceState);
		initViews();
		// initViews must run first, because it reads the goods extra that getDetail uses and
		// builds fgs, which onResult writes into.
		getDetail();
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		goods = (Goods) getIntent().getSerializableExtra("goods");
		goodsId = goods.getId();
		tvGoods = (TextView) findViewById(R.id.tv_goods);
		tvGoods.setOnClickListener(this);
		tvDetail = (TextView) findViewById(R.id.tv_detail);
		tvDetail.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.vp_detail);
		fgs = new ArrayList<Fragment>();
		fgs.add(new GoodsDetailFragment());
		fgs.add(new GoodsDetailPIcFragment());
		IFragmentAdapter adapter = new IFragmentAdapter(
				this.getSupportFragmentManager(), fgs);
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(this);

	}

	private void getDetail() {
		IParams p = new IParams();
		p.put("good_id", goods.getId());
		OkhttpUtil.exexute("Good.GetInfo", p,
				new GoodsDetailParse(this));

	}

	public static void launch(Goods goods, Context mContext) {
		Intent intent = new Intent(mContext, GoodsDetailActivity.class);
		intent.putExtra("goods", goods);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.tv_goods:
			tvDetail.setBackgroundColor(Color.WHITE);
			tvGoods.setBackgroundResource(R.drawable.blue_line);
			// Same styling as onPageSelected for position 0, so a tap and a swipe leave the tabs
			// in the same state.
			pager.setCurrentItem(0);
			break;
		case R.id.tv_detail:
			tvGoods.setBackgroundColor(Color.WHITE);
			tvDetail.setBackgroundResource(R.drawable.blue_line);
			pager.setCurrentItem(1);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Any page other than 0 highlights the detail tab; the adapter holds only two pages.
		if (pos == 0) {
			tvDetail.setBackgroundColor(Color.WHITE);
			tvGoods.setBackgroundResource(R.drawable.blue_line);
		} else {
			tvGoods.setBackgroundColor(Color.WHITE);
			tvDetail.setBackgroundResource(R.drawable.blue_line);
		}
	}

	@Override
	public void onResult(BaseParse.IData result) {
		// Accepts only a Good.GetInfo reply whose ret is success; result.code is passed on to the
		// goods page.
		if ("Good.GetInfo".equals(result.action)
				&& result.ret == Iconstant.CODE_HTTP_OK) {
			goods = (Goods) result.result;
			// The field is overwritten even when the parsed result is null; in that case neither
			// fragment is updated.
			if (goods != null) {
				((GoodsDetailFragment) fgs.get(0)).initData(goods, result.code);
				((GoodsDetailPIcFragment) fgs.get(1)).initData(goods);
			}
		}

	}

}
