/*
 * Lets the user change their password from a form with a header bar. onCreate sets up the header
 * with a "完成" right action. Tapping it runs submit_UpdatePassword, which reads the three fields,
 * checks them in order and only then calls request_UpdatePwd. That method loads the user id and
 * session from the "LoginuserBean" preferences, passes each password through
 * CommonUtils.string2MD5, and signs the values. It then posts User.ModifyPassword through GetData,
 * and the reply goes to Update_requestCallBack.
 */
package com.quaveza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.MainActivity;
import com.quaveza.R;
import com.quaveza.base.BaseActivity;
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

/**
 * 修改密码
 */
public class UpdatePassword extends BaseActivity implements View.OnClickListener {

	/**
	 * Opens this screen with no extras.
	 */
	public static void launch(Context ctx) {
		Intent intent = new Intent(ctx, UpdatePassword.class);
		ctx.startActivity(intent);
	}

	/**
	 * 获取到编辑框的值 添加变量
	 */
	private EditText edit_oldpassword; // 获取到旧密码
	private EditText edit_newpassword;// 获取到新密码
	private EditText edit_repassword;// 获取到确认密码
	/*** 获取到编辑框的内容 **/
	private String oldpassword;
	/**
	 * Trimmed copies of the three fields, refreshed by get_editupdatevalue on each submit.
	 */
	private String newpassword;
	private String repassword;

	/** 网络请求数据类 */
	private IGetData getData;

	/** 本地存储对象 */
	private SharedPrefUtil msp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revisions);

		// onClick expects the header views with ids tv_top_bar_left and tv_top_bar_right to report
		// to this listener.
		initHeader(this, "", "修改密码", "完成", this);

		getData = new GetData();

	}

	/**
	 * Looks the views up again on every call and trims the input. A password made only of spaces
	 * becomes empty and fails the checks below.
	 */
	private void get_editupdatevalue() {
		edit_oldpassword = (EditText) findViewById(R.id.edit_oldpasswords);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpasswords);
		edit_repassword = (EditText) findViewById(R.id.edit_newpasswordss);

		oldpassword = edit_oldpassword.getText().toString().trim();// 获取到旧密码
		newpassword = edit_newpassword.getText().toString().trim();// 获取到新密码
		repassword = edit_repassword.getText().toString().trim();// 获取到确认密码
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			subimt_Update();
			break;

		default:
			break;
		}
	}

	private void subimt_Update() {
		submit_UpdatePassword();
	}

	/**
	 * 修改密码具体过程
	 */
	private void submit_UpdatePassword() {
		get_editupdatevalue();// 获取编辑框的值

		// Checks run in this order: old, new, confirm, length, match. The first failure shows one
		// prompt and returns without sending a request.
		if (StringUtil.isNullOrEmpty(oldpassword)) {
			ToastUtil.showToast(UpdatePassword.this, this.getResources()
					.getString(R.string.prompt_oldpwd));
			return;
		}

		if (StringUtil.isNullOrEmpty(newpassword)) {
			ToastUtil.showToast(UpdatePassword.this, this.getResources()
					.getString(R.string.prompt_newpwd));
			return;
		}

		if (StringUtil.isNullOrEmpty(repassword)) {
			ToastUtil.showToast(UpdatePassword.this, this.getResources()
					.getString(R.string.prompt_inputconfirmpwd));
			return;
		}

		// Length is counted on the trimmed new password and must be 6 to 15 inclusive. For
		// example, "abc12" (5) gets the length prompt even if the confirm field matches, while
		// "abc123" (6) goes on to the match check.
		if (newpassword.length() >= 6 && newpassword.length() <= 15) {
			if (!repassword.equals(newpassword)) {
				ToastUtil.showToast(UpdatePassword.this, this.getResources()
						.getString(R.string.prompt_pwdisconfirmpwd));
				return;
			}
		} else {
			ToastUtil.showToast(UpdatePassword.this, this.getResources()
					.getString(R.string.prompt_inputpwdlength));
			return;
		}

		request_UpdatePwd();// 点击提交发送请求
	}

	/**
	 * 点击提交发送请求
	 */
	private void request_UpdatePwd() {
		// Values are read at submit time, not in onCreate; missing keys give empty strings, which
		// are still sent.
		msp = new SharedPrefUtil(UpdatePassword.this, "LoginuserBean");

		String user_id = msp.getString("UserId", "");
		String session = msp.getString("Session", "");
		Log.i("sumbit_Signout", user_id);

		// All three passwords are converted before signing, so the sign covers the converted
		// values that are sent, not the typed text.
		String get_oldpwd = CommonUtils.string2MD5(oldpassword);

		String get_newpwd = CommonUtils.string2MD5(newpassword);

		String get_reppwd = CommonUtils.string2MD5(repassword);

		// Keys and values for the sign pair up by position. The body fields are added in a
		// different order, so keep both places in step when adding a parameter.
		RequestParams update_params = new RequestParams();
		// service、version、user_id、session、password、new_password、repassword、client
		String get_updatesignvalue = CommonUtils.sign_algorithm(
				new String[] { "service", "version", "user_id", "session",
						"password", "new_password", "repassword", "client" },
				new String[] { "User.ModifyPassword",
						StringUtil.getVersionName(this), user_id, session,
						get_oldpwd, get_newpwd, get_reppwd,
						URLResource.version_release });

		update_params.addBodyParameter("sign", get_updatesignvalue);

		update_params.addBodyParameter("service", "User.ModifyPassword");

		update_params.addBodyParameter("version",
				StringUtil.getVersionName(this));// 客户端版本
		update_params.addBodyParameter("user_id", user_id); // 用户id
		update_params.addBodyParameter("session", session); // 登入 返回的session值
		update_params.addBodyParameter("password", get_oldpwd); // MD5加密后的密码
		update_params.addBodyParameter("client",
				URLResource.version_release);
		update_params.addBodyParameter("new_password", get_newpwd); // MD5加密后的新密码
		update_params.addBodyParameter("repassword", get_reppwd); // MD5加密后的再次输入密码

		// The request is asynchronous; the result arrives in Update_requestCallBack.
		getData.getData("User.ModifyPassword", update_params,
				Update_requestCallBack);

	}

	/**
	 * 修改密码调起接口
	 */
	private RequestCallBack<String> Update_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil
					.showProgressDialog(
							UpdatePassword.this,
							UpdatePassword.this
									.getResources()
									.getString(R.string.update_registering));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.i("updatepasswor", String.valueOf(responseInfo.result));
			DialogUtil.closeProgressDialog();

			// A null result closes the dialog and does nothing more.
			if (responseInfo.result != null) {

				try {
					JSONObject jsonObject = new JSONObject(
							responseInfo.result.toString());
					String ret = jsonObject.getString("ret");
					// ret "200" with data.code "0" counts as success and opens MainActivity. Any
					// other code toasts data's msg with 友情提示 in front.
					if (ret.equals("200")) {

						String data = jsonObject.getString("data");
						String code = new JSONObject(data).getString("code");
						if (code.equals("0")) {

							ToastUtil.showToast(
									UpdatePassword.this,
									UpdatePassword.this.getResources()
											.getString(R.string.update_success));

							Intent intent = new Intent();
							intent.setClass(UpdatePassword.this,
									MainActivity.class);
							startActivity(intent);
						} else {

							String data_msg1 = new JSONObject(data)
									.getString("msg");// 友情提示信息
							ToastUtil.showToast(UpdatePassword.this, "友情提示"
									+ data_msg1);

						}

					} else {

						// Every non-200 reply gets the generic error toast. A 400 also logs the
						// server msg; other codes do nothing more.
						ToastUtil.showToast(UpdatePassword.this,
								UpdatePassword.this.getResources().getString(
										R.string.update_error));

						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");// 错误400提示信息
							Log.i("log_400", "登陆400错误提示：" + msg);
						}

					}
				} catch (JSONException e) {
					// Unlike the logout screen, a parse error here only prints the trace and shows
					// no toast.
					e.printStackTrace();

				}

			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On network failure, the progress dialog shown in onStart is closed before the toast.
			DialogUtil.closeProgressDialog();

			ToastUtil.showToast(UpdatePassword.this,
					UpdatePassword.this.getResources().getString(
							R.string.networking_exceptions));

		}

	};

}
