/*
 * Lists goods similar to the one passed in the "goods" extra. onCreate builds a header view with
 * that item's name, price and image, attaches it with the list adapter to the refresh layout, then
 * starts the first load. onRefresh resets to page 1 and onLoad advances the page. Both call
 * getData, which posts Good.GetSimilarList for the item's id, and the parsed reply reaches
 * onResult.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.LikeGoodsAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Goods;
import com.quaveza.parse.LikeGoodsParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsLikeActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, IHttpResListener, View.OnClickListener {

	/**
	 * Shared with the adapter and filled through Iutil.handleWorkData, so the instance is never
	 * replaced.
	 */
	private List<Goods> list;
	private LikeGoodsAdapter adapter;
	private int page = 1, pageSize = 10;
	private Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_goods_like);
		super.onCreate(savedInstanceState);
		initHeader(this, "返回", "找相似", "", this);
		// Must be read before inflateHeader, which needs this item's name, price and image.
		goods = (Goods) getIntent().getSerializableExtra("goods");
		list = new ArrayList<Goods>();
		adapter = new LikeGoodsAdapter(list, this);
		initFreshLayout(this, this, this, adapter, inflateHeader());
		Iutil.firstFresh(mSwipeLayout, this);
	}

	private View inflateHeader() {
		View view = View.inflate(this, R.layout.header_like, null);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		tvName.setText(goods.getName());
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
		// Converted to a string so setText receives text even when the price is numeric.
		tvPrice.setText(goods.getPrice() + "");
		ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
		Iutil.loadImgUrl(this, goods.getImg(), ivPic);
		return view;
	}

	@Override
	public void onLoad() {
		// For example, with page 3 already shown, a load-more asks for page 4 of 10 items.
		page = page + 1;
		getData();

	}

	public static void launch(Context mContext, Goods goods) {
		Intent intent = new Intent(mContext, GoodsLikeActivity.class);
		intent.putExtra("goods", goods);
		mContext.startActivity(intent);
	}

	private void getData() {
		IParams p = new IParams();
		p.put("good_id", goods.getId());
		p.put("page_size", pageSize);
		p.put("page_number", page);
		OkhttpUtil.exexute("Good.GetSimilarList", p,
				new LikeGoodsParse(this));

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes a pull-to-refresh fetch the first page again.
		page = 1;
		getData();

	}

	@Override
	public void onResult(BaseParse.IData result) {
		// Every reply, first page or later, is handled here with the current page value.
		Iutil.handleWorkData(result, list, adapter, page, mSwipeLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;

		default:
			break;
		}

	}

}
