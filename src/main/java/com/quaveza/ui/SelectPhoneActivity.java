/*
 * Shows one or two ChoosePhoneFragment pages in a ViewPager, chosen by the type extra passed to
 * launch, which defaults to 4 when absent. Types 6 and 8 show the top tab bar with two pages whose
 * etype is 1 and 2. Any other type hides the bar and shows a single page with etype 0. The radio
 * tabs and the pager are kept in step both ways: tab clicks move the pager, and page changes check
 * the matching radio button.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.quaveza.R;
import com.quaveza.adapter.IFragmentAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.fragment.ChoosePhoneFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneActivity extends BaseActivity implements View.OnClickListener {
	private IFragmentAdapter mAdapter;
	private ViewPager mPager;
	private List<Fragment> fs;
	private RelativeLayout rlTop;
	private RadioGroup rg;
	private RadioButton tabLeft,tabRight;
	/**
	 * Passed unchanged to each fragment in its arguments, alongside an etype that picks the page's
	 * category.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_selcet_phone);
		super.onCreate(savedInstanceState);
		iniView();
	}
	private void iniView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		rlTop = (RelativeLayout) findViewById(R.id.rl_top);
		rg = (RadioGroup) findViewById(R.id.tabs_rg);
		tabLeft =(RadioButton) findViewById(R.id.tab_left);
		tabLeft.setOnClickListener(this);
		tabRight =(RadioButton) findViewById(R.id.tab_right);
		tabRight.setOnClickListener(this);
		type = getIntent().getIntExtra("type", 4);
		fs = new ArrayList<>(); 
		if (type == 6) {
			rlTop.setVisibility(View.VISIBLE);
			tabLeft.setText("银 行 机 构 ");
			tabRight.setText("信用卡中心");
			ChoosePhoneFragment fg =new ChoosePhoneFragment();
			Bundle bd = new Bundle();
			bd.putInt("type", type);
			bd.putInt("etype", 1);//1表示 银行本部
			fg.setArguments(bd);
			fs.add(fg);
			
			ChoosePhoneFragment fg2 =new ChoosePhoneFragment();
			Bundle bd2 = new Bundle();
			bd2.putInt("type", type);
			bd2.putInt("etype", 2);//2表示 信用卡中心.
			fg2.setArguments(bd2);
			fs.add(fg2);
		}else if (type == 8) {
			tabLeft.setText("保险寿险公司");
			tabRight.setText(" 财  险  公  司 ");
			rlTop.setVisibility(View.VISIBLE);
			ChoosePhoneFragment fg =new ChoosePhoneFragment();
			Bundle bd = new Bundle();
			bd.putInt("type", type);
			bd.putInt("etype", 1);//1表示 寿险
			fg.setArguments(bd);
			fs.add(fg);
			
			ChoosePhoneFragment fg2 =new ChoosePhoneFragment();
			Bundle bd2 = new Bundle();
			bd2.putInt("type", type);
			bd2.putInt("etype", 2);//2表示财险.
			fg2.setArguments(bd2);
			fs.add(fg2);
		}else {//其他情况,只显示一页
			rlTop.setVisibility(View.GONE);
			ChoosePhoneFragment fg =new ChoosePhoneFragment();
			Bundle bd = new Bundle();
			bd.putInt("type", type);
			bd.putInt("etype", 0);
			fg.setArguments(bd);
			fs.add(fg);
		}
		mAdapter = new IFragmentAdapter(getSupportFragmentManager(), fs);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0);
		// setCurrentItem(0) runs before this listener is set, so the first page does not check a
		// tab through it.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pos) {
				// Any page other than 0 checks the right tab; this holds because at most two pages
				// are ever added.
				rg.check(pos == 0 ?R.id.tab_left:R.id.tab_right);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Uses plain startActivity, so the caller gets no result back.
	 */
	public static void launch(Context ctx, int type) {
		Intent intent = new Intent(ctx, SelectPhoneActivity.class);
		intent.putExtra("type", type);
		ctx.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tab_left:
			mPager.setCurrentItem(0);
			break;
		case R.id.tab_right:
			mPager.setCurrentItem(1);
			break;
		}
	}
}
