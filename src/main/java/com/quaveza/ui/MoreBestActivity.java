/*
 * Pages through the hot goods list from "Good.GetHotList", ten items per request, in a
 * pull-to-refresh list with load-more. The activity is its own listener for refresh, load-more and
 * HTTP results. onRefresh resets page to 1 and onLoad increments it, and both call getHotShop.
 * ShopHotParse hands the parsed response to onResult, which passes list, adapter and the current
 * page to Iutil.handleWorkData.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.quaveza.R;
import com.quaveza.adapter.MoreBestAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Goods;
import com.quaveza.parse.ShopHotParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreBestActivity extends BaseActivity implements
		View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener,
		IHttpResListener {

	private int pageSize = 10;
	/**
	 * 1-based page number, sent as page_number and handed to handleWorkData with each result.
	 */
	private int page = 1;
	private List<Goods> list;
	private MoreBestAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_more_best);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "更多精品", "", this);
		// The list is created before the adapter and initFreshLayout, which both work on this
		// instance.
		list = new ArrayList<Goods>();
		adapter = new MoreBestAdapter(list, this);
		initFreshLayout(this, this, this, adapter);
		Iutil.firstFresh(mSwipeLayout, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		}

	}

	@Override
	public void onLoad() {
		// The page number is incremented before the request, so the first load-more asks for page
		// 2.
		page++;
		getHotShop();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getHotShop();
	}

	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, MoreBestActivity.class));
	}

	/**
	 * 获取热门商品列表
	 */
	private void getHotShop() {
		IParams p = new IParams();
		p.put("page_size", pageSize);
		p.put("page_number", page);
		OkhttpUtil.exexute("Good.GetHotList", p, new ShopHotParse(this));
	}

	/**
	 * pos indexes the list the adapter currently shows.
	 */
	public void mBtnClick(int pos) {
		GoodsLikeActivity
				.launch(this, list.get(pos));
	}

	@Override
	public void onResult(BaseParse.IData result) {
		Iutil.handleWorkData(result, list, adapter, page, mSwipeLayout);
	}

}
