/*
 * Lists the user's insurance entries from "Insurance.GetList" with app_id "3". When nothing usable
 * comes back, a "go buy" tip panel replaces the list. onCreate sets up the header, tip button,
 * list and adapter, then fetches while a loading dialog shows. InsurceParse passes the parsed
 * result to onResult, which dismisses the dialog and switches between list and tip. Tapping a row
 * opens MyInsDetialAct for that entry, and the tip's button calls Iutil.launch.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quaveza.R;
import com.quaveza.adapter.MyInsAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.MyIns;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.InsurceParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险菜单界面
 */
public class MyBaoXianActivity extends BaseActivity implements View.OnClickListener,
		IHttpResListener,AdapterView.OnItemClickListener {
	// 保险列表
	private ListView mmybx_liat;
	private MyInsAdapter adapter;
	private List<MyIns> list;
	private LinearLayout llTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymybaoxin);
		initHeader(this, "返回", "我的保险", "", this);
		findViewById(R.id.tv_go_buy).setOnClickListener(this);
		llTip= (LinearLayout) findViewById(R.id.ll_go_buy);
		// The list must exist before GetShowInfo builds the adapter on it.
		list = new ArrayList<MyIns>();
		GetShowInfo();
		getDataList();
	}

	private void getDataList() {
		IParams p = new IParams();
		p.put("app_id", "3");
		mShowDialog();
		OkhttpUtil.exexute("Insurance.GetList", p,
				new InsurceParse(MyBaoXianActivity.this));
	}

	/**
	 * @param mContext
	 *            方法跳转
	 */
	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, MyBaoXianActivity.class));
	}

	/**
	 * 初始化控件,显示的数据
	 */
	private void GetShowInfo() {
		mmybx_liat = (ListView) findViewById(R.id.mybx_liat);
		adapter = new MyInsAdapter(list, this);
		mmybx_liat.setAdapter(adapter);
		mmybx_liat.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_go_buy:
			Iutil.launch(this);
			break;
		}
	}

	@Override
	public void onResult(BaseParse.IData result) {
		mDismissDialog();
		// Success needs both the application code and the transport status to be OK.
		if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {
			List<MyIns> mis = (List<MyIns>) result.result;
			if(mis!=null&&mis.size()>0){
				llTip.setVisibility(View.GONE);
				mmybx_liat.setVisibility(View.VISIBLE);
				list.clear();
				list.addAll(mis);
				adapter.notifyDataSetChanged();
			}else {
				llTip.setVisibility(View.VISIBLE);
				mmybx_liat.setVisibility(View.GONE);
			}
		}else {
			llTip.setVisibility(View.VISIBLE);
			mmybx_liat.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adspView, View v, int pos, long id) {
		// pos indexes the list last filled by onResult.
		MyInsDetialAct.launch(this, list.get(pos));
	}
}
