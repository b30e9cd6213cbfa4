/*
 * Lets a logged-in user change the bound mobile number in two server calls: first request a
 * verification code for the new number, then submit the number together with that code.
 * ButterKnife injects the views, onCreate loads user id and session from the LoginuserBean
 * preferences, and onClick dispatches each button. Each request is signed over the same fields it
 * sends. Each response is read as JSON with a top-level ret status and a nested data.code. A
 * successful change stores the new number and opens MainActivity.
 */
package com.quaveza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.MainActivity;
import com.quaveza.R;
import com.quaveza.config.URLResource;
import com.quaveza.model.interfaces.GetData;
import com.quaveza.model.interfaces.IGetData;
import com.quaveza.util.CommonUtils;
import com.quaveza.util.DialogUtil;
import com.quaveza.util.StringUtil;
import com.quaveza.util.TimeButton;
import com.quaveza.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCellActivity extends Activity {

	@InjectView(R.id.edtchange_verificationcode)// 验证码
	EditText medtchange_verificationcode;
	@InjectView(R.id.btn_changecell)// 提交
	Button mbtn_changecell;
	@InjectView(R.id.img_change_back)// 返回
	ImageView mimg_change_back;
	@InjectView(R.id.btn_undochange)// 取消
	Button mbtn_undochange;
	@InjectView(R.id.btnchange_verificationcode)
	TimeButton mbtnchange_verificationcode;
	@InjectView(R.id.edtchange_phonenum)// 手机号码
	EditText medtchange_phonenum;
	/**
	 * Filled by Get_Changevalue at the start of each request method, so both calls use the input
	 * text as it is at click time.
	 */
	String changecell_num;
	/**
	 * Reads the login data in onCreate and later stores the new number. session and user_id
	 * default to empty strings when nothing is stored, and are still sent in that case.
	 */
	private SharedPrefUtil msp = null;
	String session;
	String user_id;
	String change_code;
	private IGetData getData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voiw_changecell_dialog);
		// Must follow setContentView, so that the injector can find every id in the inflated
		// layout.
		ButterKnife.inject(this);
		getData = new GetData();
		msp = new SharedPrefUtil(this, "LoginuserBean");
		user_id = msp.getString("UserId", "");
		session = msp.getString("Session", "");
		// Logs only whether a session was loaded, never its value.
		Log.i("session", "......" + (StringUtil.isNullOrEmpty(session) ? "empty" : "loaded"));
	}

	/**
	 * Also invoked by the generated injector's listeners; the ids listed here and the switch cases
	 * below must stay in step.
	 */
	@OnClick({ R.id.img_change_back, R.id.btn_undochange, R.id.btn_changecell,
			R.id.btnchange_verificationcode })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_change_back:// 返回按钮
			finish();
			break;
		case R.id.btnchange_verificationcode:// 获取验证码
			GetChange_code();
			break;
		case R.id.btn_changecell:// 点击确认更换手机号码
			sumbit_Chenge();
			break;
		case R.id.btn_undochange:// 点击取消
			finish();

			break;
		}
	}

	/**
	 * Trims both inputs; an unfilled field becomes an empty string.
	 */
	private void Get_Changevalue() {
		changecell_num = medtchange_phonenum.getText().toString().trim();
		change_code = medtchange_verificationcode.getText().toString().trim();
	}

	/**
	 * 获取验证码
	 */
	private void GetChange_code() {
		Get_Changevalue();
		if (StringUtil.isNullOrEmpty(changecell_num)) {
			ToastUtil.showToast(ChangeCellActivity.this,
					getResources().getString(R.string.prompt_inputphonenumber));
		} else {
			// Accepts only a length of exactly 11 characters; the content is not checked for
			// digits here.
			if (changecell_num.length() > 11 || changecell_num.length() < 11) {
				ToastUtil.showToast(this, "输入的号码位数不对");
			}else{
			// Configures the button with before and after texts and a length of 60 * 1000 = 60000,
			// before any request is sent.
			mbtnchange_verificationcode
			.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
			.setLenght(60 * 1000);

				RequestParams code_params = new RequestParams();
				code_params.addBodyParameter("service", "Code.Send");
				// The sign covers these five fields, in this order, with the same values added to
				// the body below; a body value changed without changing it here would no longer
				// match the sign.
				String get_signvaluse = CommonUtils.sign_algorithm(
						new String[] { "service", "version", "type", "mobile",
								"client" },
						new String[] { "Code.Send",
								StringUtil.getVersionName(this), "changeMobile",
								changecell_num, URLResource.version_release });
				code_params.addBodyParameter("sign", get_signvaluse);
				Log.i("sgin", get_signvaluse);
				code_params.addBodyParameter("version",
						StringUtil.getVersionName(this));
				code_params.addBodyParameter("type", "changeMobile");
				code_params.addBodyParameter("mobile", changecell_num);
				code_params.addBodyParameter("client",
						URLResource.version_release);
				// The reply is handled by code_requestCallBack.
				getData.getData("service=Code.Send", code_params,
						code_requestCallBack);
			}
		}
	}

	private void sumbit_Chenge() {
		Get_Changevalue();
		// Only an empty number is rejected here. Unlike GetChange_code there is no length check,
		// and an empty code is sent as is.
		if (StringUtil.isNullOrEmpty(changecell_num)) {
			ToastUtil
					.showToast(
							ChangeCellActivity.this,
							getResources().getString(
									R.string.prompt_inputphonenumber));
		} else {
			// Signs seven pairs, with the service name User.ChangeMobile among them; that name is
			// also added to the body last, so the signed set matches the body set.
			String get_Signoutsignvalue = CommonUtils.sign_algorithm(
					new String[] { "service", "version", "session", "user_id",
							"code", "mobile", "client", },
					new String[] { "User.ChangeMobile",
							StringUtil.getVersionName(this), session, user_id,
							change_code, changecell_num,
							URLResource.version_release });
			RequestParams changecell_params = new RequestParams();
			changecell_params.addBodyParameter("sign", get_Signoutsignvalue);
			changecell_params.addBodyParameter("version",
					StringUtil.getVersionName(this));
			changecell_params.addBodyParameter("session", session);
			changecell_params.addBodyParameter("user_id", user_id);
			changecell_params.addBodyParameter("code", change_code);
			changecell_params.addBodyParameter("client",
					URLResource.version_release);
			changecell_params.addBodyParameter("mobile", changecell_num);
			changecell_params.addBodyParameter("service", "User.ChangeMobile");
			Log.i("Str", "");
			getData.getData("User.ChangeMobile", changecell_params,
					change_requestCallBack);
		}
	}

	/**
	 * onStart shows a progress dialog that both onSuccess and onFailure close before anything
	 * else.
	 */
	private RequestCallBack<String> code_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil
					.showProgressDialog(
							ChangeCellActivity.this,
							getResources().getString(
									R.string.resetcode_registering));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// 关闭显示
			DialogUtil.closeProgressDialog();
			Log.i("Reset_send_code", responseInfo.result.toString());
			try {
				JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
				String ret = jsonObject.getString("ret");
				// ret "200" only means the envelope succeeded; the outcome is in data.code. "0" is
				// a sent code, and every other code shows 友情提示 followed by data.msg. A missing key
				// makes getString throw, which lands in the catch below.
				if (ret.equals("200")) {
					String data = jsonObject.getString("data");
					JSONObject data_objecr = new JSONObject(data);
					String code = data_objecr.getString("code");
					// 根据code的值判断验证码是否发送成功
					if (code.equals("0")) {
						ToastUtil
								.showToast(
										ChangeCellActivity.this,
										getResources().getString(
												R.string.code_success));
						// Two toasts are shown in turn for a successful send.
						ToastUtil
								.showToast(
										ChangeCellActivity.this,
										getResources().getString(
												R.string.resetcode_success));
					} else if (code.equals("2")) {
						String data_msg1 = data_objecr.getString("msg");
						ToastUtil.showToast(ChangeCellActivity.this, "友情提示"
								+ data_msg1);
					} else if (code.equals("11")) {
						String data_msg1 = data_objecr.getString("msg");
						ToastUtil.showToast(ChangeCellActivity.this, "友情提示"
								+ data_msg1);
					} else {
						String data_msg1 = data_objecr.getString("msg");
						ToastUtil.showToast(ChangeCellActivity.this, "友情提示"
								+ data_msg1);
					}
				} else if (ret.equals("400")) {
					// ret "400" shows login_points followed by the top-level msg; any other ret
					// shows the generic regidter_error text.
					String msg = jsonObject.getString("msg");
					ToastUtil.showToast(ChangeCellActivity.this,
							getResources().getString(R.string.login_points)
									+ msg);
				} else {
					ToastUtil
							.showToast(
									ChangeCellActivity.this,
									getResources().getString(
											R.string.regidter_error));
				}

			} catch (JSONException e) {
				// Malformed or incomplete JSON ends in the same error toast as an unknown ret.
				e.printStackTrace();
				ToastUtil.showToast(ChangeCellActivity.this,
						getResources().getString(R.string.regidter_error));
			}

		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			// 关闭显示
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(ChangeCellActivity.this,
					getResources().getString(R.string.networking_exceptions));
		}
	};

	/**
	 * Handles the User.ChangeMobile reply using the same dialog handling as the code request.
	 */
	private RequestCallBack<String> change_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil
					.showProgressDialog(
							ChangeCellActivity.this,
							getResources().getString(
									R.string.changecell_phonenum));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.i("Changecell", String.valueOf(responseInfo.result));
			// 关闭显示
			DialogUtil.closeProgressDialog();
			// A null result only closes the dialog; nothing else on the screen changes.
			if (responseInfo.result != null) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
					String ret = jsonObject.getString("ret");
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						Log.i("data", "...." + data);
						JSONObject data_object = new JSONObject(data);
						String code = data_object.getString("code");
						// msg is read before branching, so a data object without msg throws and
						// shows changecell_failed even when code is "0".
						String data_msg = data_object.getString("msg");
						if (code.equals("0")) {
							// 更新手机号码成功！
							ToastUtil
									.showToast(
											ChangeCellActivity.this,
											getResources()
													.getString(
															R.string.changecell_success));
							// Stored under "User_phonenumber" and committed before MainActivity
							// starts; this activity does not call finish here.
							msp.putString("User_phonenumber", changecell_num);
							msp.commit();
							Intent intent = new Intent();
							intent.setClass(ChangeCellActivity.this,
									MainActivity.class);
							startActivity(intent);
						} else if (code.equals("2")) {
							ToastUtil.showToast(ChangeCellActivity.this,
									getResources().getString(
											R.string.login_points)
											+ data_msg);
						} else {
							ToastUtil.showToast(ChangeCellActivity.this,
									getResources().getString(
											R.string.login_points)
											+ data_msg);
						}
					} else {
						// For any ret other than 200 the user sees changecell_failed; the server
						// msg is only logged, and only for 400 and 500.
						String msg = jsonObject.getString("msg");
						ToastUtil
								.showToast(
										ChangeCellActivity.this,
										getResources()
												.getString(
														R.string.changecell_failed));
						if (ret.equals("400")) {
							Log.i("register_400", "更换手机号码400错误提示：" + msg);
						}
						if (ret.equals("500")) {
							Log.i("register_500", "更换手机号码500错误提示：" + msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(ChangeCellActivity.this,
							getResources().getString(R.string.changecell_failed));
				}
			}

		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			// 关闭显示
			DialogUtil.closeProgressDialog();
			// A network failure closes the dialog and shows a generic error; nothing is stored.
			ToastUtil.showToast(ChangeCellActivity.this,
					getResources().getString(R.string.networking_exceptions));
		}
	};
}
