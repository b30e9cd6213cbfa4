/*
 * Resets a password by phone number in two requests. The code button checks for an 11-character
 * number and posts Code.Send; the reset button checks all three inputs and posts
 * User.ResetPassword. Each request signs the same keys it sends as body parameters through
 * CommonUtils.sign_algorithm and goes through GetData. Its callback shows a progress dialog in
 * onStart and reads ret and data.code from the JSON reply. After a code is sent, MyCount keeps the
 * code button disabled for 60 seconds, and onDestroy cancels the timer.
 */
package com.quaveza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.R;
import com.quaveza.config.URLResource;
import com.quaveza.model.interfaces.GetData;
import com.quaveza.model.interfaces.IGetData;
import com.quaveza.util.CommonUtils;
import com.quaveza.util.DialogUtil;
import com.quaveza.util.StringUtil;
import com.quaveza.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends Activity {

	@InjectView(R.id.editreset_newpasswords)
	EditText meditreset_newpasswords;
	@InjectView(R.id.edit_resetphonenum)
	EditText medit_resetphonenum;
	@InjectView(R.id.btn_Reset)
	Button mbtn_Reset;
	@InjectView(R.id.btnreset_verificationcode)
	TextView mbtnreset_verificationcode;
	@InjectView(R.id.img_rest_back)
	ImageView mimg_rest_back;
	@InjectView(R.id.editreset_verificationcode)
	EditText meditreset_verificationcode;

	/**
	 * Snapshot of the three inputs, refreshed by Get_Resetvalue at the start of each validation.
	 */
	String ResetPhoenum, ResetVerCode,ResetPassword;
	private IGetData getData;
	/**
	 * Set to 1 when a code is sent and back to 0 when MyCount finishes.
	 */
	private int checkTime = 0;
	/**
	 * 60000 ms in total with 1000 ms ticks, so the button counts down in whole seconds.
	 */
	private MyCount mc = new MyCount(1000 * 60, 1000);

	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The title feature must be requested before setContentView, because Android rejects
			// feature requests once content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			setContentView(R.layout.activity_resepassword);
			// Injection needs the inflated layout, so it must follow setContentView.
			ButterKnife.inject(this);
			getData = new GetData();
		}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onTick and onFinish from writing to the button after the activity
		// is gone.
		mc.cancel();
		super.onDestroy();
	}

	/**
	 * These ids must match the ones ViewInjector wires to OnClick; the trailing comma is legal in
	 * a Java array initializer.
	 */
	@OnClick({
			R.id.img_rest_back, R.id.btn_Reset, R.id.btnreset_verificationcode,

	})
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.img_rest_back:
			finish();
			break;
		case R.id.btnreset_verificationcode:
			Reset_verificationcode();
			break;
		case R.id.btn_Reset:
			subimt_Reset();
			break;

		default:
			break;
		}
	}
	/**发送重置密码验证码*/
	private void Reset_verificationcode() {
		Get_Resetvalue();
		// Only the length is checked: 10 or 12 characters are rejected, and 11 characters of any
		// kind pass.
		if (StringUtil.isNullOrEmpty(ResetPhoenum)) {
			ToastUtil.showToast(ResetPasswordActivity.this, getResources()
					.getString(R.string.prompt_inputphonenumber));
		}else if (ResetPhoenum.length() > 11||ResetPhoenum.length() < 11)  {
			ToastUtil.showToast(ResetPasswordActivity.this, "输入的号码位数不对");
		} 
		else {

			RequestParams code_params = new RequestParams();
			code_params.addBodyParameter("service", "Code.Send");
			// Keys and values pair up by index, so adding a body parameter means adding it to both
			// arrays in the same position.
			String get_signvaluse = CommonUtils.sign_algorithm(new String[] {
					"service", "version", "type", "mobile", "client" },
					new String[] { "Code.Send",
							StringUtil.getVersionName(ResetPasswordActivity.this),
							"resetPassword", ResetPhoenum,
							URLResource.version_release });
			code_params.addBodyParameter("sign", get_signvaluse);
			Log.i("sgin", get_signvaluse);
			code_params.addBodyParameter("version",
					StringUtil.getVersionName(ResetPasswordActivity.this));
			code_params.addBodyParameter("type", "resetPassword");
			code_params.addBodyParameter("client",
					URLResource.version_release);
			code_params.addBodyParameter("mobile", ResetPhoenum);

			getData.getData("service=Code.Send", code_params,
					resetcode_requestCallBack);

		}
	}

	/**
	 * Initialized at construction, before any click can start a request that uses it.
	 */
	private RequestCallBack<String> resetcode_requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			super.onStart();
			DialogUtil
					.showProgressDialog(
							ResetPasswordActivity.this,
							getResources()
									.getString(
											R.string.resetcode_registering));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DialogUtil.closeProgressDialog();
			Log.i("Reset_send_code", responseInfo.result.toString());

			try {
				JSONObject jsonObject = new JSONObject(
						responseInfo.result.toString());
				String ret = jsonObject.getString("ret");
				// Success needs ret "200" and data.code "0"; a 200 reply with another code shows
				// data.msg instead.
				if (ret.equals("200")) {
					String data = jsonObject.getString("data");
					JSONObject jsonObject_data = new JSONObject(data);
					String codestate = jsonObject_data.getString("code");

					if (codestate.equals("0")) {
						ToastUtil.showToast(ResetPasswordActivity.this, getResources().getString(R.string.code_success));
						// The button is disabled before the timer starts, and only
						// MyCount.onFinish enables it again.
						mbtnreset_verificationcode.setEnabled(false);
						mc.start();
						checkTime = 1;
						ToastUtil
								.showToast(
										ResetPasswordActivity.this,
										getResources()
												.getString(
														R.string.resetcode_success));
					} else {
						String data_msg1 = jsonObject_data.getString("msg");
						ToastUtil
								.showToast(ResetPasswordActivity.this,
										"友情提示"
												+ data_msg1);
					}
				} else if (ret.equals("400")) {
					String msg = jsonObject.getString("msg");
					ToastUtil
							.showToast(ResetPasswordActivity.this,
									ResetPasswordActivity.this
											.getResources().getString(
													R.string.login_points)
											+ msg);
				} else {
					// For 402 or 403 the server msg is shown, followed by the regidter_error
					// toast; any other ret shows only regidter_error.
					if (ret.equals("402")) {
						String msg = jsonObject.getString("msg");
						ToastUtil
								.showToast(ResetPasswordActivity.this,
										ResetPasswordActivity.this
												.getResources().getString(
														R.string.login_points)
												+ msg);
					}
					if (ret.equals("403")) {
						String msg = jsonObject.getString("msg");
						ToastUtil
								.showToast(ResetPasswordActivity.this,
										ResetPasswordActivity.this
												.getResources().getString(
														R.string.login_points)
												+ msg);
					}
					ToastUtil.showToast(ResetPasswordActivity.this,
							getResources().getString(R.string.regidter_error));
				}

			} catch (JSONException e) {
				// The dialog has already been closed above.
				e.printStackTrace();
				ToastUtil.showToast(ResetPasswordActivity.this,
						getResources().getString(R.string.regidter_error));
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(ResetPasswordActivity.this,
					getResources().getString(R.string.networking_exceptions));
		}
	};
	
	/**
	 * All three inputs are read even when only the phone number is needed, as for the code
	 * request.
	 */
	private void Get_Resetvalue() {
		ResetPhoenum = medit_resetphonenum.getText().toString();
		ResetVerCode = meditreset_verificationcode.getText().toString();
		ResetPassword = meditreset_newpasswords.getText().toString();
	}
	private void subimt_Reset() {
		submit_resets();
	}

	//提交重置密码请求
	private void submit_resets() {
		Get_Resetvalue();
		if (StringUtil.isNullOrEmpty(ResetPhoenum)) {
			ToastUtil.showToast(ResetPasswordActivity.this, getResources()
					.getString(R.string.prompt_inputphonenumber));
		} else if (StringUtil.isNullOrEmpty(ResetVerCode)) {
			ToastUtil.showToast(ResetPasswordActivity.this, getResources()
					.getString(R.string.prompt_inputverificationcode));
		} else if (StringUtil.isNullOrEmpty(ResetPassword)) {
			ToastUtil.showToast(ResetPasswordActivity.this, getResources()
					.getString(R.string.prompt_inputpwd));
		} else if (ResetPassword.length() < 6 || ResetPassword.length() > 15) {
			ToastUtil.showToast(ResetPasswordActivity.this, getResources()
					.getString(R.string.prompt_inputpwdlength));
		} else {
			request_ResetPwd();
		}
	}
/**调用重置密码服务器接口*/
	private void request_ResetPwd() {

		RequestParams reset_params = new RequestParams();
		reset_params.addBodyParameter("service", "User.ResetPassword");
		// The sign covers mobile, code and password in this order, and the body below sends those
		// same values.
		String get_resetsignvalue = CommonUtils.sign_algorithm(
				new String[] { "service", "version", "mobile",
						"code", "password", "client" }, new String[] {
						"User.ResetPassword",
						StringUtil.getVersionName(ResetPasswordActivity.this),
						ResetPhoenum, ResetVerCode, ResetPassword,
						URLResource.version_release });
		reset_params.addBodyParameter("sign", get_resetsignvalue);
		reset_params.addBodyParameter("version",
				StringUtil.getVersionName(ResetPasswordActivity.this));
		reset_params.addBodyParameter("mobile", ResetPhoenum);
		reset_params.addBodyParameter("code", ResetVerCode);
		reset_params.addBodyParameter("client", URLResource.version_release);
		reset_params.addBodyParameter("password", ResetPassword);
		getData.getData("User.ResetPassword", reset_params, Reset_requestCallBack);
	}

	private RequestCallBack<String> Reset_requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			super.onStart();
			DialogUtil
					.showProgressDialog(
							ResetPasswordActivity.this,
							getResources().getString(
									R.string.register_registering));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.i("Reset", String.valueOf(responseInfo.result));
			DialogUtil.closeProgressDialog();
			// A null body closes the dialog and shows nothing else.
			if (responseInfo.result != null) {
				try {
					JSONObject jsonObject = new JSONObject(
							responseInfo.result.toString());
					String ret = jsonObject.getString("ret");
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						JSONObject jsonObject_data = new JSONObject(data);
						String  codestate = jsonObject_data.getString("code");
						if(codestate.equals("0")){
							ToastUtil
							.showToast(
									ResetPasswordActivity.this,
									getResources().getString(
											R.string.reset_success));
							// The screen closes only after ret 200 with code "0".
							ResetPasswordActivity.this.finish();
						}else{
							String data_msg = jsonObject_data.getString("msg");
							ToastUtil.showToast(ResetPasswordActivity.this, getResources()
									.getString(R.string.login_points)
									+ data_msg);
						}						
					} else {
						// msg is read before any branch, so a reply without msg throws and ends in
						// the catch's reset_failed toast.
						String msg = jsonObject.getString("msg");
						ToastUtil
								.showToast(
										ResetPasswordActivity.this,
										getResources().getString(
												R.string.reset_failed));
						// For 400 the message is only logged; 402 and 403 also show it after the
						// reset_failed toast.
						if (ret.equals("400")) {
							Log.i("register_400", "重置密码400错误提示：" + msg);
						} else if (ret.equals("402")) {
							ToastUtil.showToast(ResetPasswordActivity.this,
									getResources().getString(R.string.login_points)
									+ msg);
							Log.i("register_400", "重置密码400错误提示：" + msg);
						} else if (ret.equals("403")) {
							ToastUtil.showToast(ResetPasswordActivity.this,
									getResources().getString(R.string.login_points)
									+ msg);
							Log.i("register_400", "重置密码400错误提示：" + msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(ResetPasswordActivity.this,
							getResources().getString(R.string.reset_failed));
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(
					ResetPasswordActivity.this,
					getResources().getString(
							R.string.networking_exceptions));
		}
	};

	/**
	 * Inner class, so it can write to the activity's code button and checkTime directly.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			checkTime = 0;
			mbtnreset_verificationcode.setEnabled(true);
			mbtnreset_verificationcode.setText("发送验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder: 59999 ms shows 59 seconds.
			mbtnreset_verificationcode.setText("请等待"
					+ millisUntilFinished / 1000 + "秒");
		}
	}
}
