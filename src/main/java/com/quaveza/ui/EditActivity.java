/*
 * Provides a one-field input screen with two modes, chosen by the "type" extra. In every mode
 * except 2, the right header button returns the trimmed text to the caller as "content" with
 * RESULT_OK. In mode 2 the screen becomes a change-phone form. A code button sends a verification
 * code through Code.Send, and the bind button posts User.ChangeMobile. The new number is returned
 * as "content" only when the server reports success. launch uses the type as the request code, so
 * the caller can tell which field came back.
 */
package com.quaveza.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;

@SuppressLint("NewApi")
public class EditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent, defaulting to 0; the value 2 switches on change-phone mode.
	 */
	private int type;
	private EditText etContent, etCode;
	private TextView tvGetCode, tvBind;
	private RelativeLayout rlBind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_edit);
		super.onCreate(savedInstanceState);
		etContent = (EditText) findViewById(R.id.et_content);
		tvGetCode = (TextView) findViewById(R.id.tv_getCode);
		tvBind = (TextView) findViewById(R.id.tv_bind);
		etCode = (EditText) findViewById(R.id.et_code);
		rlBind = (RelativeLayout) findViewById(R.id.rl_bind);
		String hint = getIntent().getStringExtra("hint");
		type = getIntent().getIntExtra("type", 0);
		etContent.setHint(hint);
		initHeader(this, "返回", "资料填写", "确定", this);

		if (type == 2) {
			tvBind.setVisibility(View.VISIBLE);
			tvBind.setOnClickListener(this);
			rlBind.setVisibility(View.VISIBLE);
			// Called after the first initHeader, so the title and right button labels are replaced
			// for this mode.
			initHeader(this, "返回", "更换手机", "取消", this);
			etCode.setVisibility(View.VISIBLE);
			tvGetCode.setVisibility(View.VISIBLE);
			// Starts disabled and dimmed; the watcher below enables it only while the field holds
			// non-blank text.
			tvGetCode.setEnabled(false);
			tvGetCode.setAlpha(.5f);
			tvGetCode.setOnClickListener(this);
			etContent.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The field is read and trimmed, so whitespace-only input such as "  " keeps
					// the code button disabled.
					String str = etContent.getText().toString().trim();
					if (TextUtils.isEmpty(str)) {
						tvGetCode.setEnabled(false);
						tvGetCode.setAlpha(.5f);
					} else {
						tvGetCode.setEnabled(true);
						tvGetCode.setAlpha(1.f);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		}

	}

	public static void launch(Activity act, int type, String hint) {
		Intent intent = new Intent(act, EditActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("hint", hint);
		// The type doubles as the request code, so a launch with type 2 comes back to
		// onActivityResult with request code 2.
		act.startActivityForResult(intent, type);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;

		case R.id.tv_top_bar_right:
			String content = etContent.getText().toString().trim();

			// In change-phone mode the right button closes without setting a result; the number
			// only changes through tv_bind.
			if (type == 2) {
				finish();
				break;
			}

			// Blank input shows a toast and keeps the screen open.
			if (!TextUtils.isEmpty(content)) {
				Intent intent = new Intent();
				intent.putExtra("content", content);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtil.showToast(this, "请填写内容");
			}

			break;

		case R.id.tv_getCode:
			doGetCode();
			break;

		case R.id.tv_bind:
			final String mobile = etContent.getText().toString().trim();
			String code = etCode.getText().toString().trim();
			// The code is checked before the mobile number, so when both are empty the user is
			// asked for the code first.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast(this, "请输入验证码");
				return;
			}
			if (TextUtils.isEmpty(mobile)) {
				ToastUtil.showToast(this, "请输入新手机号");
				return;
			}
			doChangePhone(mobile, code);
			break;

		default:
			break;
		}

	}

	private void doChangePhone(final String content, String code) {

		IParams p = new IParams();
		p.put("mobile", content);
		p.put("code", code);

		// The dialog is dismissed in onResult whatever the outcome.
		mShowDialog();

		OkhttpUtil.exexute("User.ChangeMobile", p, new BaseParse(
				new IHttpResListener() {

					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						// Both the transport code and ret must report success. Otherwise the
						// dialog closes and the screen stays, with no message from this handler.
						if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {
							Intent intent = new Intent();
							intent.putExtra("content", content);
							setResult(RESULT_OK, intent);
							finish();
						}

					}
				}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				// Any exception from parseBase is ignored, and super.parseJson still runs on the
				// same reply.
				try {
					Iutil.parseBase(rs, data);
				} catch (Exception e) {
				}
				return super.parseJson(rs, data);
			}
		});

	}

	private void doGetCode() {
		String mobile = etContent.getText().toString().trim();
		if (!TextUtils.isEmpty(mobile)) {
			getCode(mobile);
		} else {
			ToastUtil.showToast(this, "请输入手机号");
		}
	}

	private void getCode(String mobile) {

		IParams p = new IParams();

		p.put("mobile", mobile);
		// The type parameter is fixed to "changeMobile" for codes sent from this screen.
		p.put("type", "changeMobile");
		mShowDialog();
		OkhttpUtil.exexute("Code.Send", p, new BaseParse(
				new IHttpResListener() {

					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						// The confirmation toast appears only on success; a failed send only
						// closes the dialog.
						if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {

							ToastUtil.showToast(EditActivity.this, "验证码已发送，请注意查收");

						}

					}
				}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				try {
					Iutil.parseBase(rs, data);
				} catch (Exception e) {
				}
				return super.parseJson(rs, data);
			}

		});

	}
}
