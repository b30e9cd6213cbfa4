/*
 * Message-center list screen that pages server data into a NotifyAdapter, with pull-to-refresh and
 * load-more. The list starts with 50 sample entries, and then getData requests the current page.
 * onRefresh resets page to 1 and onLoad advances it by one before requesting again. Each response
 * is parsed by Iutil.parseBase and passed to Iutil.handleWorkData along with the list, adapter,
 * swipe layout and the page it was requested for.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.quaveza.R;
import com.quaveza.adapter.NotifyAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.NotifyMsg;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{
	private List<NotifyMsg> ls;
	private NotifyAdapter adapter;
	private int page =1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_notify);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "消息中心", "", this);
		
		ls=new ArrayList<NotifyMsg>();
		NotifyMsg msg =new NotifyMsg();
		for(int i=0;i<50;i++){
			
			msg.setName("物流通知");
			msg.setContent("了急急急急急急");
			msg.setTime("2012-12-12");
			msg.setType(1);
			
			ls.add(msg);
		}
		adapter=new NotifyAdapter(ls, this);
		// This activity fills three roles here, matching the click, refresh and load listener
		// interfaces it implements.
		initFreshLayout(this, this, this,adapter );
		getData();
	}
	
	private void getData() {
		 IParams p = new IParams();
		 final int mPage = page;
		 p.put("page_number", mPage);
		 
		 // The request names the "Collect.AddGoods" service. parseJson runs Iutil.parseBase on the
		 // raw text before the default BaseParse parsing.
		 OkhttpUtil.exexute("Collect.AddGoods", p, new
		 BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				// mPage is the page this request asked for, whatever onLoad or onRefresh did since.
				Iutil.handleWorkData(result, ls, adapter, mPage, mSwipeLayout);
			}
		 }){
			@Override
			public BaseParse.IData parseJson(String rs,BaseParse.IData data) {
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
			
		}) ;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_top_bar_left:
			finish();
			break;
		}

	}
	@Override
	public void onLoad() {
		page++;
		getData();
		
	}

	@Override
	public void onRefresh() {
		page=1;
		getData();
	}
	
	public static void launch(Context mContext){
		mContext.startActivity(new Intent(mContext, NotifyActivity.class));
	}

}
