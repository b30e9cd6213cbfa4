/*
 * Lists the user's collected goods and lets them be selected, removed or collected. onCreate
 * fetches Collect.GetList through OkhttpUtil with a ShopCarParse. The result lands in onResult,
 * which refills the shared list, refreshes the adapter and recounts the selection. The top-bar
 * text toggles the adapter's edit mode and the bottom bar. doCheck selects or clears every item,
 * while doDelete and doColl send the selected ids as one comma-joined string; a successful delete
 * reloads the list.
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
import com.quaveza.adapter.MyCollAdapter;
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

/**
 * 我的收藏
 */
public class MyCollActiviy extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,IHttpResListener{

	private ListView lvGoods;
	private MyCollAdapter adapter;
	/**
	 * The code refills this one list in place and then notifies the adapter built with it. It is
	 * never reassigned.
	 */
	private List<Goods> list;
	private TextView tvDelete,tvAllCheck,tvRight;
	/**
	 * Counts items whose isSelect is 1, as of the last update. doCheck compares it with
	 * list.size() to decide between selecting all and clearing all.
	 */
	private int slectcount = 0;//选中的数量
	private LinearLayout llTipGone;
	private RelativeLayout rlBom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_coll);
		super.onCreate(savedInstanceState);
		initViews();
		getData();
	}

	private void initViews() {
		list = new ArrayList<Goods>();
		findViewById(R.id.tv_top_bar_left).setOnClickListener(this);
		findViewById(R.id.ib_top_bar_right).setOnClickListener(this);
		adapter = new MyCollAdapter(list, this);
		llTipGone = (LinearLayout) findViewById(R.id.ll_tip_none);
		rlBom = (RelativeLayout) findViewById(R.id.rl_bom);
		lvGoods = (ListView) findViewById(R.id.lv_goods);
		lvGoods.setAdapter(adapter);
		tvDelete = (TextView) findViewById(R.id.tv_delete);
		tvDelete.setOnClickListener(this);
		tvAllCheck = (TextView) findViewById(R.id.tv_all_check);
		tvAllCheck.setOnClickListener(this);
		tvRight = (TextView) findViewById(R.id.tv_top_bar_right);
		tvRight.setOnClickListener(this);
		
	}

	private void getData() {
		mShowDialog();
		IParams p = new IParams();
		OkhttpUtil.exexute("Collect.GetList", p, new ShopCarParse(this));
	}

	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, MyCollActiviy.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			 // The mode is read from the label itself. "编辑" enters edit mode (adapter edit 1,
			 // bottom bar shown, label "完成"), and any other text leaves it.
			 String str = tvRight.getText().toString().trim();
             if ("编辑".equals(str)) {
                 tvRight.setText("完成");
                 rlBom.setVisibility(View.VISIBLE);
                 adapter.setEdit(1);
                 adapter.notifyDataSetChanged();
             } else {
                 adapter.setEdit(0);
                 adapter.notifyDataSetChanged();
                 rlBom.setVisibility(View.GONE);
                 tvRight.setText("编辑");
             }
			break;
		case R.id.tv_delete:// 删除
			doDelete();
			break;
		case R.id.tv_all_check:// 全选
			doCheck();
			break;
		case R.id.ib_top_bar_right://通知
			NotifyActivity.launch(this);
			break;
		case R.id.tv_coll://收藏
			doColl();
			break;
		default:
			break;
		}
	}
	
	/**收藏选中的商品*/
	private void doColl(){
		// Selected ids are joined with a trailing comma, which is cut off below. For example, ids
		// 3 and 7 give "3,7," and then "3,7".
		String ids = "";
		for (Goods goods:list) {
			if (goods.getIsSelect()==1) {
				ids += goods.getId();
				ids += ",";
			}
		}
		// Returning on an empty string matters because substring(0, -1) would throw.
		if (TextUtils.isEmpty(ids)) {
			ToastUtil.showToast(this, "请选择商品");
			return;
		}
		ids = ids.substring(0, ids.length() - 1);
		IParams p = new IParams();
		p.put("goods_id", ids);
		mShowDialog();
		OkhttpUtil.exexute("Collect.AddGoods", p, new BaseParse(new IHttpResListener() {
			
			@Override
			public void onResult(BaseParse.IData result) {
				mDismissDialog();
				// Success needs both the ret and the code to match their constants. In every other
				// case the dialog just closes with no message.
				if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {
					ToastUtil.showToast(MyCollActiviy.this, "收藏成功");
				}
			}
		}){
			// The raw response first goes through Iutil.parseBase with the same data object, and
			// then through the base parsing.
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
		});
	}
	
	
	/*删除选中的收藏*/
	private void doDelete(){
		// Built the same way as in doColl, but the string is sent as collect_ids.
		String ids = "";
		for (Goods goods:list) {
			if (goods.getIsSelect()==1) {
				ids += goods.getId();
				ids += ",";
			}
		}
		IParams p = new IParams();
		if (TextUtils.isEmpty(ids)) {
			ToastUtil.showToast(this, "请选择商品");
			return;
		}
		
		ids = ids.substring(0, ids.length() - 1);
		p.put("collect_ids", ids);
		mShowDialog();
		OkhttpUtil.exexute("Collect.Remove", p, new BaseParse(new IHttpResListener() {
			
			@Override
			public void onResult(BaseParse.IData result) {
				mDismissDialog();
				if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
					// Reloading lets onResult replace the list and recount the selection from the
					// server's data.
					getData();
				}
			}
		}){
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
	
	
	private void doCheck(){
		// If not every item is selected, all are selected; otherwise all are cleared. For example,
		// 2 of 5 selected gives 5 of 5. An empty list has a count of 0 equal to its size, so it
		// takes the clear branch.
		if (slectcount!=list.size()) {
			slectcount = list.size();
			getDrawableSelcet();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIsSelect(1);
			}
			adapter.notifyDataSetChanged();
		}else{
			slectcount = 0;
			getDrawableSelcet();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIsSelect(0);
			}
			adapter.notifyDataSetChanged();
		}
		
		
	}
	
	
	//根据选中数量切换全选图标
	private void getDrawableSelcet(){
		// Only the count and size decide the icon, so it can be set before the loop changes the
		// flags. With an empty list, 0 equals 0 and the checked icon shows.
		if (slectcount==list.size()) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.check_skcj);
			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// the intrinsic minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvAllCheck.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable = getResources().getDrawable(
					R.drawable.weixuan_skcj);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvAllCheck.setCompoundDrawables(drawable, null, null, null);
		}
	}

	@Override
	public void onResult(BaseParse.IData result) {
		mDismissDialog();
		if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
			// The ShopCarParse passed in getData is expected to leave a list of Goods in result.
			List<Goods> goods = (List<Goods>)result.result;
			// A non-empty reply replaces the list's contents. An empty reply or a failed one shows
			// the empty tip and hides the list and the bottom bar.
			if (goods!=null&&goods.size()>0) {
				list.clear();
				list.addAll(goods);
				adapter.notifyDataSetChanged();
				recountSelected();
			}else{
				llTipGone.setVisibility(View.VISIBLE);
				rlBom.setVisibility(View.GONE);
				lvGoods.setVisibility(View.GONE);
			}
		}else{
			llTipGone.setVisibility(View.VISIBLE);
			rlBom.setVisibility(View.GONE);
			lvGoods.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebuilds slectcount from the items' own isSelect flags, then updates the all-check icon so
	 * the toggle starts from the real state.
	 */
	public void recountSelected(){
		slectcount = 0;
		for (Goods good : list) {
			if (good.getIsSelect() == 1) {
				slectcount++;
			}
		}
		getDrawableSelcet();
	}
	
	

}
