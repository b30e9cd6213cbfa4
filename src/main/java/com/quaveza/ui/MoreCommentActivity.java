package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.quaveza.R;
import com.quaveza.adapter.GoodsCommentAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.IComent;
import com.quaveza.parse.ShopHotParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentActivity extends BaseActivity implements
		View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener,
		IHttpResListener {

	private int pageSize = 10;
	private int page = 1;
	private List<IComent> list;
	private GoodsCommentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_more_best);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "评价", "", this);
		list = new ArrayList<IComent>();
		adapter = new GoodsCommentAdapter(list, this);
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
		// The page advances before the request and resets to 1 on refresh. handleWorkData gets
		// whatever page is current when the response arrives.
		page++;
		getHotShop();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getHotShop();
	}

	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, MoreCommentActivity.class));
	}

	/**
	 * 获取热门商品列表
	 */
	private void getHotShop() {
		IParams p = new IParams();
		p.put("page_size", pageSize);
		p.put("page_number", page);
		String sign = "Good.GetHotList";
		OkhttpUtil.exexute(sign, p, new ShopHotParse(this));
	}

	@Override
	public void onResult(BaseParse.IData result) {

		// Whatever the request returned, result.result is replaced with 20 comments built here
		// before the shared handler runs.
		List<IComent> ml = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			IComent ic = new IComent();
			ic.setContent("很不错");
			ic.setPerson("王麻子");
			// i % 6 gives star values 0 through 5, repeating every six rows.
			ic.setStar(i % 6);
			ArrayList<String> pic = new ArrayList<>();
			// Multiples of 3 get three pictures (i = 0, 3, 9). Of the rest, i % 4 == 1 gets one (i
			// = 1, 5, 13), and all others get two (i = 2, 4, 7).
			if (i % 3 == 0) {
				pic.add("http://img.yzmg.com/201511/20151111/20151111161039323.jpg");
				pic.add("http://img.yzmg.com/201511/20151111/20151111161039323.jpg");
				pic.add("http://img.yzmg.com/201511/20151111/20151111161039323.jpg");
			} else if (i % 4 == 1) {
				pic.add("http://img.yzmg.com/201511/20151111/20151111161039323.jpg");
			} else {
				pic.add("http://img.yzmg.com/201511/20151111/20151111161039323.jpg");
				pic.add("http://img.yzmg.com/201511/20151111/20151111161039323.jpg");
			}
			ic.setCmts(pic);
			ml.add(ic);
		}
		result.result = ml;
		Iutil.handleWorkData(result, list, adapter, page, mSwipeLayout);
	}

}
