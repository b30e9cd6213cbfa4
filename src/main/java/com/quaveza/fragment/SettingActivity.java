/*
 * Shows the settings screen, sends each tapped row to its own screen, and handles sign-out.
 * onCreate wires the click listeners and copies the user id, session and phone number from the
 * "LoginuserBean" preferences into fields. The sign-out button opens a confirmation dialog. Its
 * confirm button blanks the stored login values and calls sumbit_Signout if a session was found
 * when the screen opened. That method signs and posts a User.Logout request through GetData.
 * signout_requestCallBack shows progress, parses the reply and, on success, clears the
 * preferences, broadcasts an exit action and opens MainActivity.
 */
package com.quaveza.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.Login_Activity;
import com.quaveza.MainActivity;
import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.config.URLResource;
import com.quaveza.constant.Iconstant;
import com.quaveza.model.interfaces.GetData;
import com.quaveza.model.interfaces.IGetData;
import com.quaveza.ui.HelpAndFeedbackAct;
import com.quaveza.ui.MessageAlertAct;
import com.quaveza.ui.MySettingActivity;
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
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 退出登录接口 添加变量
	 */
	Button mbtn_Signout;
	ImageView mImg_setup_back;// 返回
	private RelativeLayout mtxt_banben;// 版本信息RelativeLayout

	/**
	 * Read once in onCreate, and missing keys give empty strings. These fields keep their values
	 * after the dialog blanks the stored UserId and Session, so the logout request still carries
	 * them.
	 */
	String user_id, session, user_phonenum;
	/** 本地存储对象 */
	private SharedPrefUtil msp = null;

	/** 网络请求数据类 */
	private IGetData getData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws when the
		// title bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frag_setup);
		mbtn_Signout = (Button) findViewById(R.id.btn_Signout);
		mbtn_Signout.setOnClickListener(this);// 注册监听事件

		mImg_setup_back = (ImageView) findViewById(R.id.img_setup_back);
		mImg_setup_back.setOnClickListener(this);// 注册监听事件

		mtxt_banben = (RelativeLayout) findViewById(R.id.txt_banben);
		mtxt_banben.setOnClickListener(this);// 注册监听事件
		findViewById(R.id.rel_gymy).setOnClickListener(this);
		findViewById(R.id.rel_currency).setOnClickListener(this);
		findViewById(R.id.rel_messagealert).setOnClickListener(this);
		findViewById(R.id.rel_accountandsecurity).setOnClickListener(this);
		findViewById(R.id.rel_helpandfeedback).setOnClickListener(this);

		getData = new GetData();

		// UpdatePassword reads the same preference file name, so both screens see one login
		// record.
		msp = new SharedPrefUtil(this, "LoginuserBean");

		user_id = msp.getString("UserId", "");
		session = msp.getString("Session", "");
		user_phonenum = msp.getString("User_phonenumber", "");

	}

	/**
	 * Asks for confirmation first; the Cancel button has a null listener, so it only dismisses the
	 * dialog.
	 */
	public void GetDialog() {
		new AlertDialog.Builder(this)
				.setTitle("友情提示")
				.setMessage("确认退出登录吗？")

				.setPositiveButton("确定",

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 这里添加点击确定后的执行动作
						sp.edit().putString("uid", "").commit();
						sp.edit().putString("head", "").commit();
						sp.edit().putString("nick", "").commit();
						// Blanks the stored login before any request is sent. The session field
						// still holds the value read in onCreate, so the check below tests the
						// session as it was when the screen opened.
						msp.putString("UserId", "");
						msp.putString("Session", "");
						// An empty session leaves nothing to log out on the server, so only a
						// toast is shown; the stored values above are blanked either way.
						if (!session.equals("")) {
							sumbit_Signout();
						} else {
							ToastUtil.showToast(SettingActivity.this,
									"您还未登录....");
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 退出登录发送请求的具体过程
	 */
	private void sumbit_Signout() {
		Log.i("sumbit_Signout", user_id);

		// Keys and values pair up by position, so a new parameter must go at the same index in
		// both arrays. The same values are then sent as body fields next to the sign.
		String get_Signoutsignvalue = CommonUtils.sign_algorithm(
				new String[] { "service", "version", "session", "user_id",
						"client" },
				new String[] { "User.Logout",
						StringUtil.getVersionName(SettingActivity.this),
						session, user_id, URLResource.version_release });

		RequestParams signout_params = new RequestParams();

		signout_params.addBodyParameter("sign", get_Signoutsignvalue);

		signout_params.addBodyParameter("version",
				StringUtil.getVersionName(SettingActivity.this));// 客户端版本
		signout_params.addBodyParameter("session", session);
		signout_params.addBodyParameter("user_id", user_id);
		signout_params.addBodyParameter("client",
				URLResource.version_release);
		signout_params.addBodyParameter("service", "User.Logout");

		// The request is asynchronous; everything after it happens in signout_requestCallBack.
		getData.getData("User.Logout", signout_params, signout_requestCallBack);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Rows that open the same screen (MySettingActivity or MessageAlertAct) are told apart
		// only by the number passed to launch.
		switch (v.getId()) {
		case R.id.img_setup_back:
			finish();
			break;
		case R.id.rel_messagealert:
			MessageAlertAct.launch(SettingActivity.this, 13);
			break;
		case R.id.rel_currency:
			MySettingActivity.launch(SettingActivity.this, 12);
			break;
		case R.id.txt_banben:
			MySettingActivity.launch(SettingActivity.this, 10);
			break;
		case R.id.rel_accountandsecurity:
			MessageAlertAct.launch(SettingActivity.this, 14);
			break;
		case R.id.rel_helpandfeedback:
			HelpAndFeedbackAct.launch(SettingActivity.this);
			break;
		case R.id.rel_gymy:
			MySettingActivity.launch(SettingActivity.this, 11);
			break;
		case R.id.btn_Signout:
			GetDialog();

			break;

		}
	}

	/**
	 * Handles the User.Logout reply. onStart shows a progress dialog, and both onSuccess and
	 * onFailure close it.
	 */
	private RequestCallBack<String> signout_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil.showProgressDialog(SettingActivity.this, SettingActivity.this.getResources().getString(R.string.signout_loading));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DialogUtil.closeProgressDialog();
			

			// A null result ends here with no toast.
			if (responseInfo.result != null) {
				Log.i("User.Logout", responseInfo.result.toString());

				try {
					JSONObject jsonObject = new JSONObject(
							responseInfo.result.toString());
					// The reply has a top-level ret. When ret is 200, a nested data object holds
					// code and msg. For example, ret "200" with code "0" signs out, while ret
					// "200" with code "1" toasts data's msg.
					String ret = jsonObject.getString("ret");
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						String code = new JSONObject(data).getString("code");
						if (code.equals("0")) {
							ToastUtil.showToast(SettingActivity.this, getResources().getString(R.string.signout_success));
							// Wipes the login preferences after the dialog had already blanked
							// UserId and Session.
							msp.clearData();// 重新登录需要清掉保存到本地数据库的session和uid
							
							// Sent before MainActivity starts, so any screen that listens for
							// Iconstant.ACTION_EXIT receives it.
							sendBroadcast(new Intent(Iconstant.ACTION_EXIT));

							Intent intent = new Intent();
							intent.setClass(SettingActivity.this,
									MainActivity.class);
							startActivity(intent);
						} else {

							String data_msg1 = new JSONObject(data)
									.getString("msg");// 友情提示信息
							ToastUtil.showToast(SettingActivity.this, "友情提示"
									+ data_msg1);

						}

					} else {
						// Any non-200 ret shows the generic error first. A 400 only adds a log
						// line, while a 401 also toasts the server msg and opens Login_Activity.
						ToastUtil.showToast(SettingActivity.this,getResources().getString(R.string.signout_error));

						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");// 错误400提示信息
							Log.i("log_400", "登陆400错误提示：" + msg);
						}

						if (ret.equals("401")) {
							String msg = jsonObject.getString("msg");// 错误401提示信息
							ToastUtil.showToast(SettingActivity.this, "友情提示"
									+ msg);// 错误信息

							Intent intent = new Intent();
							intent.setClass(SettingActivity.this,Login_Activity.class);
							startActivity(intent);

						}

					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key lands here and shows the generic sign-out
					// error.
					e.printStackTrace();
					ToastUtil.showToast(SettingActivity.this, getResources().getString(R.string.signout_error));
				}

			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On network failure, the progress dialog is closed before the toast.
			DialogUtil.closeProgressDialog();

			ToastUtil.showToast(SettingActivity.this, getResources().getString(R.string.networking_exceptions));
		}

	};

}
