/*
 * Screen for setting a payment password, with four input fields, a get-code label and a confirm
 * label. Every text change in any field calls doCanConfirm, which enables the confirm label on the
 * blue background only while all four trimmed values are non-empty, and otherwise disables it on
 * the gray one. Confirming writes haspaypwd as true to the shared preferences sp, shows the tip,
 * and finishes the activity two seconds later from a Timer.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.Iutil;

import java.util.Timer;
import java.util.TimerTask;

public class SetPayPwdActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	private EditText etMobile, etCode, etpwd, etPwdConfirm;
	private TextView tvGetCode, confrim;
	private TextView tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_set_pay_pwd);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		initHeader(this, "", "设置支付密码", "", this);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etCode = (EditText) findViewById(R.id.et_code);
		etpwd = (EditText) findViewById(R.id.et_pwd);
		etPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
		tvGetCode = (TextView) findViewById(R.id.tv_get_code);
		tvGetCode.setOnClickListener(this);
		confrim = (TextView) findViewById(R.id.tv_confirm);
		confrim.setOnClickListener(this);
		// The activity is the TextWatcher for all four fields, so one callback re-checks every
		// field, whichever one changed.
		etCode.addTextChangedListener(this);
		etMobile.addTextChangedListener(this);
		etpwd.addTextChangedListener(this);
		tip = (TextView) findViewById(R.id.tv_tip);
		etPwdConfirm.addTextChangedListener(this);
	}

	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, SetPayPwdActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_get_code:
			Iutil.startMill(tvGetCode);
			break;
		case R.id.tv_confirm:
			doConfrim();
			break;
		default:
			break;
		}
	}

	private void doConfrim() {
		// commit writes the flag synchronously, so it is stored before the tip appears and the
		// screen closes.
		sp.edit().putBoolean("haspaypwd", true).commit();
		tip.setVisibility(View.VISIBLE);
		// Timer runs the task on its own background thread after 2000 ms, and finish is called
		// from that thread.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				finish();
			}
		}, 2000);

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		doCanConfirm();
	}

	private void doCanConfirm() {
		String mobile = etMobile.getText().toString().trim();
		String code = etCode.getText().toString().trim();
		String pwd = etpwd.getText().toString().trim();
		String pwdConfirm = etPwdConfirm.getText().toString().trim();
		// The values are trimmed first, so a field holding only spaces counts as empty and keeps
		// confirm disabled.
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
			confrim.setEnabled(false);
			confrim.setBackgroundResource(R.drawable.gray_bg);
		} else {
			confrim.setEnabled(true);
			confrim.setBackgroundResource(R.drawable.blue_bg);
		}
	}

}
