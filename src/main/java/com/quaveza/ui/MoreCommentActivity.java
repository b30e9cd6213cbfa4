/*
 * Pages through the comments on one goods item, ten per request, from
 * URLResource.User.COMMENTGETLIST. The goods id travels in the "id" extra that launch sets. The
 * refresh and load-more flow matches the hot-goods list: onRefresh resets page to 1, onLoad
 * increments it, and CommentParse delivers results to onResult for Iutil.handleWorkData. The top
 * bar's right button opens CommentActivity for the same id. onRestart then reloads from the first
 * page when the user comes back.
 */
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
import com.quaveza.config.URLResource;
import com.quaveza.parse.CommentParse;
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
		// Reuses the act_more_best layout, which provides the refresh layout that initFreshLayout
		// sets up.
		setContentView(R.layout.act_more_best);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "评价", "写评价", this);
		list = new ArrayList<IComent>();
		adapter = new GoodsCommentAdapter(list, this);
		initFreshLayout(this, this, this, adapter);
		Iutil.firstFresh(mSwipeLayout, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from 写评价: the list reloads with the comment just written
		Iutil.firstFresh(mSwipeLayout, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			// The comment screen receives the same goods id this list was opened with.
			CommentActivity.launch(this, getIntent().getStringExtra("id"));
			break;
		}

	}

	@Override
	public void onLoad() {
		// The page number is incremented before the request, so the first load-more fetches page 2
		// of the comments.
		page++;
		getComment();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getComment();
	}

	public static void launch(Context mContext, String id) {
		mContext.startActivity(new Intent(mContext, MoreCommentActivity.class).putExtra("id", id));
	}

	/**
	 * 获取商品评价列表
	 */
	private void getComment() {
		IParams p = new IParams();
		// getStringExtra returns null if the activity was started without the "id" extra.
		p.put("goods_id", getIntent().getStringExtra("id"));
		p.put("page_size", pageSize);
		p.put("page_number", page);
		OkhttpUtil.exexute(URLResource.User.COMMENTGETLIST, p, new CommentParse(this));
	}

	@Override
	public void onResult(BaseParse.IData result) {
		Iutil.handleWorkData(result, list, adapter, page, mSwipeLayout);
	}

}
