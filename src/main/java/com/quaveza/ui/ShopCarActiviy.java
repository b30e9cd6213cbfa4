/*
 * Shopping cart screen. onCreate builds the views and a ShopCarAdapter over the field list, then
 * getData requests Cart.GetList with a ShopCarParse that reports back to onResult. onResult
 * refills that same list in place, or shows the empty tip when the cart is empty or the request
 * fails, and changePrice recounts the selected goods and the total. Collect and delete send the
 * comma-joined ids of goods whose isSelect is 1, and a successful delete reloads the cart. The
 * top-right label switches between edit mode, which shows the delete bar, and normal mode, which
 * shows the price and buy.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.ShopCarAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Goods;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.ShopCarParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 * <p>
 * 描述：购物车界面
 * </p>
 * *****************************************************
 */
public class ShopCarActiviy extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		IHttpResListener {
	private ListView lvGoods;
	private TextView tvColl, tvDelete, tvBuy, tvRight;
	private TextView tvAllCheck, tvPrice;
	private ShopCarAdapter adapter;
	private List<Goods> list;
	/**
	 * price is the sum of price times count over the selected goods, and slectcount is how many
	 * goods are selected. getDrawableSelcet compares slectcount with list.size to pick the check
	 * icon, so set both before calling it.
	 */
	private double price = 0;
	private int slectcount = 0;
	private LinearLayout llTipGone;
	private RelativeLayout rlBom, rlPr;
	private LinearLayout llDel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_shop_car);
		super.onCreate(savedInstanceState);
		initViews();
		getData();
	}

	private void initViews() {
		// The list must exist before the adapter, because the adapter receives this object and
		// onResult only changes its contents.
		list = new ArrayList<Goods>();
		findViewById(R.id.ib_top_bar_right).setOnClickListener(this);
		findViewById(R.id.tv_top_bar_left).setOnClickListener(this);
		adapter = new ShopCarAdapter(list, this);
		llTipGone = (LinearLayout) findViewById(R.id.ll_tip_none);
		rlBom = (RelativeLayout) findViewById(R.id.rl_bom);
		lvGoods = (ListView) findViewById(R.id.lv_goods);

		lvGoods.setAdapter(adapter);
		tvColl = (TextView) findViewById(R.id.tv_coll);
		tvColl.setOnClickListener(this);
		tvDelete = (TextView) findViewById(R.id.tv_delete);
		tvDelete.setOnClickListener(this);
		tvBuy = (TextView) findViewById(R.id.tv_buy);
		tvBuy.setOnClickListener(this);
		tvAllCheck = (TextView) findViewById(R.id.tv_all_check);
		tvAllCheck.setOnClickListener(this);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		rlPr = (RelativeLayout) findViewById(R.id.rl_pr);
		llDel = (LinearLayout) findViewById(R.id.ll_del);
		tvRight = (TextView) findViewById(R.id.tv_top_bar_right);
		tvRight.setOnClickListener(this);
	}

	private void getData() {
		mShowDialog();
		IParams p = new IParams();
		OkhttpUtil.exexute("Cart.GetList", p, new ShopCarParse(this));
	}

	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, ShopCarActiviy.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			String str = tvRight.getText().toString().trim();
			// The label's own text is the mode flag: the first string switches to edit mode, which
			// hides the price row and buy and shows the delete bar, and relabels it with the
			// second string; any other text returns to normal mode.
			if ("编辑".equals(str)) {
				tvRight.setText("完成");
				rlPr.setVisibility(View.GONE);
				llDel.setVisibility(View.VISIBLE);
				tvBuy.setVisibility(View.GONE);
			} else {
				tvBuy.setVisibility(View.VISIBLE);
				rlPr.setVisibility(View.VISIBLE);
				llDel.setVisibility(View.GONE);
				tvRight.setText("编辑");
			}
			break;
		case R.id.ib_top_bar_right:
			NotifyActivity.launch(this);
			break;
		case R.id.tv_coll:
			doColl();
			break;
		case R.id.tv_delete:
			doDelete();
			break;
		case R.id.tv_all_check:
			doCheck();
			break;
		case R.id.tv_buy:
			OrderActivity.launch(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 收藏商品
	 */
	private void doColl() {
		// For selected ids 3 and 7 the loop builds "3,7,", and the substring below trims it to
		// "3,7". An empty result means nothing is selected, and it is caught before substring is
		// reached.
		String ids = "";
		for (Goods goods : list) {
			if (goods.getIsSelect() == 1) {
				ids = ids + goods.getId();
				ids += ",";
			}
		}
		if (TextUtils.isEmpty(ids)) {
			ToastUtil.showToast(this, "请选择商品");
			return;
		}
		ids = ids.substring(0, ids.length() - 1);
		IParams p = new IParams();
		p.put("goods_id", ids);
		mShowDialog();
		OkhttpUtil.exexute("Collect.AddGoods", p, new BaseParse(
				new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {
							ToastUtil.showToast(ShopCarActiviy.this, "收藏成功");
						}
					}
				}) {
			// The raw response and data go to Iutil.parseBase before the superclass parse;
			// onResult then checks both code and ret.
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
		});

	}

	private void doDelete() {
		String ids = "";
		for (Goods goods : list) {
			if (goods.getIsSelect() == 1) {
				ids = ids + goods.getId();
				ids += ",";
			}
		}
		IParams p = new IParams();
		if (TextUtils.isEmpty(ids)) {
			ToastUtil.showToast(this, "请选择商品");
			return;
		} else {
			ids = ids.substring(0, ids.length() - 1);
			p.put("cart_ids", ids);
		}
		mShowDialog();
		OkhttpUtil.exexute("Cart.Remove", p, new BaseParse(
				new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
							// After a delete the whole cart is fetched again, so the rows, total
							// and select-all icon come from onResult and not from local edits.
							getData();
						}
					}
				}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
		});
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onRefresh() {

	}

	private void doCheck() {
		price = 0;
		// Acts as a toggle: if not every item is selected, it selects all and sums them, otherwise
		// it deselects all. For example, goods at price 10 with count 3 and price 5 with count 1
		// show "￥35.0". An empty list has slectcount 0 equal to size 0, so it takes the else
		// branch.
		if (slectcount != list.size()) {
			slectcount = list.size();
			// slectcount is updated before getDrawableSelcet so that the checked icon is chosen.
			getDrawableSelcet();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIsSelect(1);
				price += list.get(i).getPrice() * list.get(i).getCount();
			}
			tvPrice.setText("￥" + price);
			adapter.notifyDataSetChanged();
		} else {
			slectcount = 0;
			getDrawableSelcet();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIsSelect(0);
			}
			tvPrice.setText("￥0.0");
			adapter.notifyDataSetChanged();
		}

	}

	private void getDrawableSelcet() {
		// An empty cart also has slectcount equal to size, both 0, so it shows the checked icon.
		if (slectcount == list.size()) {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.check_skcj);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvAllCheck.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.weixuan_skcj);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvAllCheck.setCompoundDrawables(drawable, null, null, null);
		}

	}

	@Override
	public void onResult(BaseParse.IData result) {
		mDismissDialog();
		if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
			// This cast relies on ShopCarParse storing a List of Goods in result.result; any other
			// type throws ClassCastException here.
			List<Goods> goods = (List<Goods>) result.result;
			if (goods == null || goods.size() <= 0) {
				// an empty cart, e.g. after its last goods were deleted: no rows and no total left
				list.clear();
				adapter.notifyDataSetChanged();
				changePrice();
				llTipGone.setVisibility(View.VISIBLE);
				rlBom.setVisibility(View.GONE);
				lvGoods.setVisibility(View.GONE);
			} else {
				// The list is cleared and refilled, not replaced, because the adapter holds this
				// same list object.
				list.clear();
				list.addAll(goods);
				adapter.notifyDataSetChanged();
				changePrice();
			}
		} else {
			// On a failed request the empty tip is shown, but the previous items stay in list.
			llTipGone.setVisibility(View.VISIBLE);
			rlBom.setVisibility(View.GONE);
			lvGoods.setVisibility(View.GONE);
		}

	}

	/**
	 * Rebuilds both counters from scratch using each item's isSelect flag, then updates the total
	 * text and the select-all icon. Both counters are zeroed first so that repeated calls do not
	 * accumulate.
	 */
	public void changePrice() {
		price = 0;
		slectcount = 0;
		for (Goods good : list) {
			if (good.getIsSelect() == 1) {
				slectcount++;
				price += good.getPrice() * good.getCount();
			}
		}
		tvPrice.setText("￥" + price);
		getDrawableSelcet();
	}
}
