/*
 * Shows a static car-wash page: the act_xc layout with the xc drawable put on iv_bg through
 * Iutil.setBgs, under a header titled for car washing. launch starts it from any Context.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.Iutil;

public class XcActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.act_xc);
		super.onCreate(savedInstanceState);
		ImageView ivBgs = (ImageView) findViewById(R.id.iv_bg);
		Iutil.setBgs(this, R.drawable.xc, ivBgs);
	    // Passing this as the listener routes clicks on tv_top_bar_left to onClick, which finishes
	    // the activity.
	    initHeader(this, "", "洗车", "", this);
	}

	/**
	 * @param mContext
	 * @description加载页面
	 */
	public static void launch(Context mContext) {
		Intent intent = new Intent(mContext, XcActivity.class);
		mContext.startActivity(intent);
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
