/*
 * Shows a form for binding a car to the logged-in user and posts it to the server's Car.Bind
 * service. onCreate injects the views and reads the user id and session from the LoginuserBean
 * preferences and the stored car data from CarRetrieveBean. GetIntentInfo then fills the form
 * either from that stored data or from a VIN passed in the intent. Tapping the bind text runs
 * GETCarBind, which validates the fields, signs them and sends them through getData.
 * GetCarBind_requestCallBack shows a progress dialog, then either returns to MyCarActivity or
 * shows the server's message.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.R;
import com.quaveza.config.URLResource;
import com.quaveza.fragment.MyCarActivity;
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

public class MyCarMessage extends Activity {

	@InjectView(R.id.edit_carvin)
	EditText medit_carvin;
	@InjectView(R.id.carmes_back)
	ImageView mcarmes_back;
	@InjectView(R.id.txt_bind)
	TextView mtxt_bind;
	@InjectView(R.id.edit_numberplates)
	EditText medit_numberplates;
	@InjectView(R.id.edit_engin)
	EditText medit_engin;
	@InjectView(R.id.edit_name)
	EditText medit_name;

	/**
	 * msp reads the stored car data and msp1 reads the login data. Both are assigned in onCreate
	 * before anything else uses them.
	 */
	private SharedPrefUtil msp = null;
	private SharedPrefUtil msp1 = null;
	private String carvin;
	private String carusername;
	private String numberplates;
	private String engin;
	String user_id;
	String session;
	private IGetData getData;
	/**
	 * These hold the trimmed form values at the moment of binding, and the same values go into
	 * both the signature and the request body.
	 */
	private String carInfo_vin;
	private String carinfo_name;
	private String carinfo_plates;
	private String carinfo_engin;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carmessage);
		// Views must be injected before GetIntentInfo writes to them.
		ButterKnife.inject(this);
		getData = new GetData();
		msp1 = new SharedPrefUtil(this, "LoginuserBean");
		user_id = msp1.getString("UserId", "");
		session = msp1.getString("Session", "");

		msp = new SharedPrefUtil(this, "CarRetrieveBean");
		carvin = msp.getString("carinfo_vin", "");
		System.out.println("。。。。。。。。。vin。。。。。。。" + carvin);
		carusername = msp.getString("carinfo_owner", "");
		numberplates = msp.getString("carinfo_plate_number", "");
		engin = msp.getString("carinfo_engine_number", "");

		// This runs last because the "0" branch needs the car values loaded just above.
		GetIntentInfo();
	}

	public void GetIntentInfo() {
		Intent msgIntent = this.getIntent();
		String msghost = msgIntent.getStringExtra("addhost");
		String strvins = msgIntent.getStringExtra("strVin");
		// An "addhost" of "0" fills all four fields from the stored car data. Any other value
		// fills only the VIN, from the "strVin" extra.
		if (msghost.equals("0")) {
			medit_carvin.setText(carvin);
			medit_name.setText(carusername);
			medit_numberplates.setText(numberplates);
			medit_engin.setText(engin);
		} else {
			medit_carvin.setText(strvins);
		}
	}

	@OnClick({ R.id.carmes_back, R.id.txt_bind })
	void onclick(View v) {
		switch (v.getId()) {
		case R.id.carmes_back:
			this.finish();
			break;
		// 车辆绑定
		case R.id.txt_bind:
			GETCarBind();
			break;

		default:
			break;
		}
	}

	/**
	 * Handles the Car.Bind response. The dialog opened in onStart is closed first in both
	 * onSuccess and onFailure.
	 */
	private RequestCallBack<String> GetCarBind_requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			super.onStart();
			DialogUtil.showProgressDialog(MyCarMessage.this, getResources()
					.getString(R.string.dealer));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DialogUtil.closeProgressDialog();
			if (responseInfo.result != null) {
				Log.i("Car.Bind", responseInfo.result.toString());
				try {
					JSONObject jsonObject = new JSONObject(
							responseInfo.result.toString());
					// The reply is read at two levels. The top-level ret must be "200", and then
					// data.code "0" means the bind succeeded. For example, ret "200" with code "1"
					// shows the friendly-tip prefix plus data.msg.
					String ret = jsonObject.getString("ret");
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						JSONObject data_objecr = new JSONObject(data);
						String code = data_objecr.getString("code");
						if (code.equals("0")) {
							String msgs = data_objecr.getString("msg");
							ToastUtil.showToast(MyCarMessage.this, msgs);
							Intent myIntent = new Intent(MyCarMessage.this,
									MyCarActivity.class);
							// With CLEAR_TOP, if MyCarActivity is already in the task, the
							// activities above it are closed, so the car screen comes back instead
							// of a second copy being stacked on top.
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							startActivity(myIntent);
							MyCarMessage.this.finish();
						} else {
							String data_msg = new JSONObject(data)
									.getString("msg");
							ToastUtil.showToast(
									MyCarMessage.this,
									getResources().getString(
											R.string.youqingtishi)
											+ data_msg);
						}
					} else {
						ToastUtil.showToast(MyCarMessage.this, getResources()
								.getString(R.string.dealer_error));
						// Any ret other than "200" shows the generic error toast. Only a 400 also
						// logs the top-level msg.
						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");
							Log.i("log_400", "车主车辆绑定400错误提示：" + msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(MyCarMessage.this, getResources().getString(
					R.string.networking_exceptions));

		}
	};

	private void GETCarBind() {
		carInfo_vin = medit_carvin.getText().toString().trim();
		carinfo_name = medit_name.getText().toString().trim();
		carinfo_plates = medit_numberplates.getText().toString().trim();
		carinfo_engin = medit_engin.getText().toString().trim();
		// The checks run in order: name, then plate, then engine number. The first empty one shows
		// its prompt and nothing is sent. The VIN is not checked.
		if (StringUtil.isNullOrEmpty(carinfo_name)) {
			ToastUtil.showToast(this, getResources().getString(R.string.shurname));
		} else if (StringUtil.isNullOrEmpty(carinfo_plates)) {
			ToastUtil.showToast(this, getResources().getString(R.string.cph_shur));
		} else if (StringUtil.isNullOrEmpty(carinfo_engin)) {
			ToastUtil.showToast(this, getResources().getString(R.string.fdjh));
		} else {
			// Keys and values are matched by position, so both arrays must stay aligned. The
			// signed values must match the body parameters added below, apart from the sign
			// itself.
			String get_CarBindSign = CommonUtils.sign_algorithm(new String[] {
					"service", "version", "session", "user_id", "vin",
					"owner_name", "plate_number", "engine_number", "client" },
					new String[] { "Car.Bind", StringUtil
							.getVersionName(MyCarMessage.this), session,
							user_id, carInfo_vin, carinfo_name, carinfo_plates,
							carinfo_engin, URLResource.version_release });
			Log.i("get_CarBindSign", "" + get_CarBindSign);
			RequestParams bind_params = new RequestParams();
			bind_params.addBodyParameter("sign", get_CarBindSign);
			bind_params.addBodyParameter("version", StringUtil
					.getVersionName(MyCarMessage.this));
			bind_params.addBodyParameter("session", session);
			bind_params.addBodyParameter("user_id", user_id);
			bind_params
					.addBodyParameter("client", URLResource.version_release);
			bind_params.addBodyParameter("vin", carInfo_vin);
			bind_params.addBodyParameter("owner_name", carinfo_name);
			bind_params.addBodyParameter("plate_number", carinfo_plates);
			bind_params.addBodyParameter("engine_number", carinfo_engin);
			bind_params.addBodyParameter("service", "Car.Bind");
			// The response arrives asynchronously in GetCarBind_requestCallBack.
			getData.getData("Car.Bind", bind_params, GetCarBind_requestCallBack);

		}

	}
}
