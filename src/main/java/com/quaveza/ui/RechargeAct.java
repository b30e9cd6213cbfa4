/*
 * Runs a two-step top-up flow inside one layout: first an amount field with a next button, then a
 * choice between two payment rows. The text watcher enables the next button and sets isText only
 * while the trimmed amount is non-empty, and onClick uses that flag to swap the amount section for
 * the payment section. The payment rows get their listeners and image views only in
 * getPayment_method, so their clicks can arrive only after that switch.
 */
package com.quaveza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.ToastUtil;

/**
 * 用于选择我的钱包充值方式
 */
@SuppressLint("NewApi")
public class RechargeAct extends BaseActivity implements View.OnClickListener {
	private TextView tv_conmoney;	//下一步
	private EditText edit_money;	//输入金额
	private String mOney;			//金额
	/**
	 * True only while the trimmed amount is non-empty; this flag gates the step change in onClick.
	 */
	private boolean isText;			
	private ImageView iv_ck_zfb;	//支付宝
	private ImageView iv_ck_wx;		//微信

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recharge);
		// initAmountStep must run before getInit, because the text watcher uses tv_conmoney, which is
		// only assigned in initAmountStep.
		initAmountStep();
		getInit();
	}

	private void getInit() {
		edit_money = (EditText) findViewById(R.id.edit_money);
		edit_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Every edit first disables the button, and afterTextChanged turns it back on if
				// text remains, so the button always matches the latest input.
				tv_conmoney.setFocusable(false);
				tv_conmoney.setBackground(getResources().getDrawable(
						R.drawable.qianbao_btn_yj));
				isText = false;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input made only of spaces trims to "", so "  " keeps the button disabled; the
				// text is not checked as a number here.
				mOney = edit_money.getText().toString().trim();
				if (mOney.equals("")) {
					tv_conmoney.setFocusable(false);
					tv_conmoney.setBackground(getResources().getDrawable(
							R.drawable.qianbao_btn_yj));
					isText = false;
				} else {
					tv_conmoney.setFocusable(true);

					tv_conmoney.setBackground(getResources().getDrawable(
							R.drawable.qianbao_btn_yecz));
					isText = true;

				}
			}
		});

	}

	public static void launch(Context ctx) {
		ctx.startActivity(new Intent(ctx, RechargeAct.class));
	}

	private void initAmountStep() {
		initHeader(this, "返回", "余额充值", "", this);
		findViewById(R.id.lin_jine).setVisibility(View.VISIBLE);
		findViewById(R.id.lin_czfs).setVisibility(View.GONE);
		tv_conmoney = (TextView) findViewById(R.id.tv_conmoney);
		tv_conmoney.setOnClickListener(this);
		tv_conmoney.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_conmoney:
			// setFocusable(false) does not stop clicks, so isText, not focusability, is what keeps
			// an empty amount from moving to the payment step.
			if (isText) {
				findViewById(R.id.lin_jine).setVisibility(View.GONE);
				tv_conmoney.setVisibility(View.GONE);
				findViewById(R.id.lin_czfs).setVisibility(View.VISIBLE);
				getPayment_method();
			}
			break;
		case R.id.rl_alipay:
			// resetChecks first returns both icons to the empty circle, so only the row just
			// tapped shows the selected image.
			resetChecks();
			// 支付宝
			iv_ck_zfb.setImageResource(R.drawable.img_zfb_g);
			ToastUtil.showToast(this, "您选择了支付宝充值");
			break;
		case R.id.rl_wechat:
			resetChecks();
			// 微信
			iv_ck_wx.setImageResource(R.drawable.img_zfb_g);
			ToastUtil.showToast(this, "您选择了微信支付充值");
			break;
		}
	}

	/**
	 * 进入选择支付方式
	 */
	private void getPayment_method() {
		findViewById(R.id.rl_alipay).setOnClickListener(this);
		findViewById(R.id.rl_wechat).setOnClickListener(this);
		iv_ck_zfb = (ImageView) findViewById(R.id.iv_ck_zfb);
		iv_ck_wx = (ImageView) findViewById(R.id.iv_ck_wx);
		
	}
	/**
	 * 把所有图片背景复位
	 */
	private void resetChecks(){
		iv_ck_zfb.setImageResource(R.drawable.img_yuanquan);
		iv_ck_wx.setImageResource(R.drawable.img_yuanquan);
	}

}
