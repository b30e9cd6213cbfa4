/*
 * Runs a screen that holds two swipeable pages, login and registration, in a ViewPager, with tab
 * labels and indicator images above them. onCreate inflates both pages, gives them to the adapter
 * and wires the buttons. Tapping a tab or swiping a page restyles the tabs. The login,
 * registration and verification-code requests each check their input, build a signature with
 * CommonUtils.sign_algorithm and post through getData. A RequestCallBack for each request shows a
 * progress dialog and reads the JSON reply by its ret and data.code fields. After a code is sent,
 * a 60-second countdown locks the code button, and onDestroy cancels it.
 */
package com.quaveza;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.adapter.ViewPagerAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.LoginuserBean;
import com.quaveza.config.URLResource;
import com.quaveza.constant.Iconstant;
import com.quaveza.fragment.ResetPasswordActivity;
import com.quaveza.model.interfaces.GetData;
import com.quaveza.model.interfaces.IGetData;
import com.quaveza.util.CommonUtils;
import com.quaveza.util.DialogUtil;
import com.quaveza.util.StringUtil;
import com.quaveza.util.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 * 
 */
@SuppressLint("ResourceAsColor")
public class Login_Activity extends BaseActivity {

	// 返回按钮
	@InjectView(R.id.login_back)
	ImageView mlogin_back;
	// 登陆按纽
	@InjectView(R.id.lin_login_ctd)
	LinearLayout mlin_login_ctd;
	// 下面的两个点点
	@InjectView(R.id.img_login_two)
	ImageView mimg_login_two;
	/**
	 * Indicator for the login page. It is visible when page 0 is current and mimg_login_two is
	 * hidden; for page 1 the two swap.
	 */
	@InjectView(R.id.img_login_one)
	ImageView mimg_login_one;
	/**
	 * Register tab. A tap moves the pager to page 1 through onClick.
	 */
	@InjectView(R.id.lin_register_ctd)
	LinearLayout mlin_register_ctd;
	// 登陆
	@InjectView(R.id.txt_login)
	TextView mtxt_login;
	// 注册
	@InjectView(R.id.txt_register)
	TextView mtxt_register;
	// 登陆、注册页面切换
	@InjectView(R.id.pageViewPager)
	ViewPager mpageViewPager;

	// 忘记密码
	private TextView mtxt_forgotten;
	/**
	 * Login page fields. initLoginPage finds them in the inflated loginPage, not in the activity
	 * layout.
	 */
	private EditText mEdit_longo_phonenum;
	private EditText mEdit_longo_pwd;
	// 注册
	private EditText medtxtuser_phonenum;
	/**
	 * Registration fields. initRegisterPage finds them in registerPage, and get_editvalue reads
	 * them.
	 */
	private EditText medtxtuser_verificationcode;
	private EditText medtxtuser_pwd;
	private EditText muser_confirmpwd;
	private Button msubimtbtn_register;
	
	//QQ微信、微博
	private ImageView mimg_login_qq;
	private ImageView mimg_login_wx;
	private ImageView mimg_login_wb;

	// 登陆
	private Button mbtn_login;
	/**
	 * TextView that requests a code. codeCountDown disables and relabels it while the countdown
	 * runs.
	 */
	private TextView mbtn_huoqu_yzm;
	private IGetData getData;


	private ViewPagerAdapter adapter;
	/**
	 * Pages in position order: index 0 is login and index 1 is register. The switch cases in
	 * onPageSelected and onClick match this order.
	 */
	private List<View> lists = new ArrayList<View>();
	View loginPage;
	View registerPage;

	// 获取输入的值
	private String user_inputphonenumber;
	private String user_inputverificationcode;
	private String user_inputpwd;
	private String user_inputconfirmpwd;
	/**
	 * Trimmed phone number from the last login attempt. It is kept as a field because
	 * login_requestCallBack stores it after a successful reply.
	 */
	private String user_phoneNum;
	/**
	 * Preferences named LoginuserBean. A successful login writes the user id, session and phone
	 * number here.
	 */
	private SharedPrefUtil msp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		msp = new SharedPrefUtil(Login_Activity.this, "LoginuserBean");
		// Binds the annotated fields and tab handlers. It must come after setContentView so the
		// ids exist, and before mpageViewPager is used below.
		ButterKnife.inject(Login_Activity.this);
		getData = new GetData();

		// Inflated with a null parent. Their child views are reached through these page objects,
		// not through the activity's findViewById.
		loginPage = getLayoutInflater().inflate(R.layout.activity_login_ctd, null);
		lists.add(loginPage);
		registerPage = getLayoutInflater().inflate(R.layout.activity_register_ctd,
				null);
		lists.add(registerPage);
		adapter = new ViewPagerAdapter(lists);

		mpageViewPager.setAdapter(adapter);

		mpageViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Keeps tab styling in step with swipes. A tab tap calls setCurrentItem,
						// which also reaches this method whenever the page actually changes.
						switch (position) {
						case 0:
							resetTabColors();
							mtxt_login.setTextColor(getResources().getColor(
									R.color.color_login));
							mimg_login_one.setVisibility(View.VISIBLE);
							mimg_login_two.setVisibility(View.GONE);
							break;
						case 1:
							resetTabColors();
							mtxt_register.setTextColor(getResources().getColor(
									R.color.color_login));
							mimg_login_one.setVisibility(View.GONE);
							mimg_login_two.setVisibility(View.VISIBLE);
							break;

						default:
							break;
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		// Must run after both pages are inflated, since these methods read views from loginPage
		// and registerPage.
		initLoginPage();
		initRegisterPage();
		// Sets up the state for page 0, where the pager starts. Only the login indicator and the
		// login label are highlighted.
		mimg_login_two.setVisibility(View.GONE);

		resetTabColors();
		mtxt_login.setTextColor(getResources().getColor(R.color.color_login));
	}

	/**
	 * 登陆
	 */
	private void initLoginPage() {
		mEdit_longo_phonenum = (EditText) loginPage
				.findViewById(R.id.editinput_phonenumber);
		mEdit_longo_pwd = (EditText) loginPage.findViewById(R.id.editinput_pwd);
		mbtn_login = (Button) loginPage.findViewById(R.id.btn_login);
		mtxt_forgotten = (TextView) loginPage.findViewById(R.id.txt_forgotten);
		mimg_login_qq = (ImageView)loginPage.findViewById(R.id.img_login_qq);
		mimg_login_wx = (ImageView)loginPage.findViewById(R.id.img_login_wx);
		mimg_login_wb = (ImageView)loginPage.findViewById(R.id.img_login_wb);
		mbtn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sumbit_Login();// 执行登陆操作
			}
		});

		// Opens ResetPasswordActivity on top of this one. The login screen stays open underneath.
		mtxt_forgotten.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent1 = new Intent();
				mIntent1.setClass(Login_Activity.this,ResetPasswordActivity.class);
				startActivity(mIntent1);
			}
		});
	}

	/**
	 * 注册
	 */
	private void initRegisterPage() {
		medtxtuser_phonenum = (EditText) registerPage
				.findViewById(R.id.edtxtuser_phonenum);
		medtxtuser_verificationcode = (EditText) registerPage
				.findViewById(R.id.edtxtuser_verificationcode);
		medtxtuser_pwd = (EditText) registerPage.findViewById(R.id.edtxtuser_pwd);
		muser_confirmpwd = (EditText) registerPage
				.findViewById(R.id.user_confirmpwd);
		msubimtbtn_register = (Button) registerPage
				.findViewById(R.id.subimtbtn_register);
		mbtn_huoqu_yzm = (TextView) registerPage.findViewById(R.id.btn_huoqu_yzm);
	

		mbtn_huoqu_yzm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request_verificationcode();
			}
		});

		msubimtbtn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				subimt_register();
			}
		});
	}

	/**
	 * Handles the three views bound by the injector. The login and register cases repeat the
	 * styling from onPageSelected, so the tabs match even if the page does not change.
	 */
	@OnClick({R.id.login_back, R.id.lin_login_ctd,
			R.id.lin_register_ctd })
	void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.lin_login_ctd:
			mpageViewPager.setCurrentItem(0);
			resetTabColors();
			mtxt_login.setTextColor(getResources().getColor(R.color.color_login));
			mimg_login_one.setVisibility(View.VISIBLE);
			mimg_login_two.setVisibility(View.GONE);
			break;
		case R.id.lin_register_ctd:
			mpageViewPager.setCurrentItem(1);
			resetTabColors();
			mtxt_register.setTextColor(getResources().getColor(R.color.color_login));
			mimg_login_one.setVisibility(View.GONE);
			mimg_login_two.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so that onTick and onFinish do not touch the button after the
		// activity ends.
		codeCountDown.cancel();
		super.onDestroy();
	}

	/**
	 * Paints both labels in the inactive color. Every caller then recolors the selected label.
	 */
	private void resetTabColors() {
		mtxt_login.setTextColor(getResources().getColor(R.color.color_register));
		mtxt_register.setTextColor(getResources().getColor(
				R.color.color_register));
	}

	/**
	 * 登陆操作
	 */
	private void sumbit_Login() {
		// Both inputs are trimmed before the checks. Surrounding spaces therefore neither count
		// toward the 11-character length nor reach the server.
		user_phoneNum = mEdit_longo_phonenum.getText().toString().trim();
		String user_pwd = mEdit_longo_pwd.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(user_phoneNum)) {
			ToastUtil.showToast(Login_Activity.this, getResources()
					.getString(R.string.prompt_inputphonenumber),
					Toast.LENGTH_SHORT);
		} else if (user_phoneNum.length() != 11) {
			// Reached only when the number is non-empty but its trimmed length is not 11, for
			// example ten characters.
			ToastUtil.showToast(Login_Activity.this, getResources().getString(R.string.login_inputphonenumber));
		} else if (StringUtil.isNullOrEmpty(user_pwd)) {
			ToastUtil.showToast(Login_Activity.this, getResources()
					.getString(R.string.prompt_inputpwd));
		} else {
			// The password is sent as the string2MD5 result. The same value goes into the
			// signature, so the signed values and the body parameters agree.
			String get_pwd = CommonUtils.string2MD5(user_pwd);
			// Keys and values are paired by position. Their order here (service, version,
			// password, mobile, client) differs from the order the body parameters are added
			// below.
			String get_loginsignvalue = CommonUtils.sign_algorithm(
					new String[] { "service", "version", "password", "mobile",
							"client" },
					new String[] { "User.Login",
							StringUtil.getVersionName(Login_Activity.this),
							get_pwd, user_phoneNum, URLResource.version_release });
			Log.i("get_loginsignvalue", get_loginsignvalue);
			RequestParams login_params = new RequestParams();
			login_params.addBodyParameter("sign", get_loginsignvalue);
			login_params.addBodyParameter("version",
					StringUtil.getVersionName(Login_Activity.this));
			login_params.addBodyParameter("mobile", user_phoneNum);
			login_params.addBodyParameter("password", get_pwd);
			login_params.addBodyParameter("client", URLResource.version_release);
			login_params.addBodyParameter("service", "User.Login");
			// Asynchronous. The reply arrives in login_requestCallBack.
			this.getData.getData("User.Login", login_params,
					login_requestCallBack);
		}
	}

	/**
	 * 注册操作
	 */
	private void subimt_register() {

		submit_Register();

	}

	/**
	 * 监听登陆结果
	 */
	private RequestCallBack<String> login_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil.showProgressDialog(Login_Activity.this,
					getResources().getString(R.string.login_loading));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			DialogUtil.closeProgressDialog();
			/**
			 * 返回数据不为null
			 */
			if (responseInfo.result != null) {
				Log.i("User.Login", responseInfo.result.toString());
				try {
					JSONObject jsonObject = new JSONObject(
							responseInfo.result.toString());
					System.out.println("Login登陆接口：" + jsonObject.toString());
					// getString throws JSONException if ret is missing. The catch only prints the
					// trace, so the dialog is already closed and no toast appears.
					String ret = jsonObject.getString("ret");
					/**
					 * 成功登陆
					 */
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						JSONObject data_objecr = new JSONObject(data);
						System.out.println("data_objecr登陆接口：" + data_objecr.toString());
						String code = data_objecr.getString("code");
						// code 0 means success. code 1 and every other value both show the
						// server's msg after the youqingtishi prefix.
						if (code.equals("0")) {
							Log.i("User.Login_data", data.toString());
							Log.i("User.Login_data1111", data);
							Gson mGson = new Gson();
							LoginuserBean loginuserBean = mGson.fromJson(data, LoginuserBean.class);
							ToastUtil.showToast(Login_Activity.this, getResources().getString(R.string.login_success));
							Intent intent = new Intent(Login_Activity.this,MainActivity.class);
							startActivity(intent);
							// Login data goes to two stores: the sp preferences under Iconstant
							// keys, and msp under its own key names. Each sp edit is committed
							// separately.
							LoginuserBean.Info data_info = loginuserBean.getInfo();
							sp.edit().putString(Iconstant.SP_KEY_NICK, data_info.getNickname()).commit();
							sp.edit().putString(Iconstant.SP_KEY_HEAD, data_info.getAvatar()).commit();
							sp.edit().putString(Iconstant.SP_KEY_UID, data_info.getUser_id()).commit();
							sp.edit().putString(Iconstant.SP_KEY_SESSION, data_info.getSession()).commit();
							sp.edit().putString(Iconstant.SP_KEY_MOBILE, user_phoneNum).commit();
							//SharedPrefUtil保存数据
							msp.putString("UserId",data_info.getUser_id());
							msp.putString("Session", data_info.getSession());
							msp.putString("User_phonenumber", user_phoneNum);
							msp.commit();
							// Removes the login screen, so MainActivity, started above, is left in
							// its place.
							finish();
						}else if (code.equals("1")) {
							//这个错误直接就弹出来
							JSONObject jsonObject2 = new JSONObject(data);
							String data_msg = jsonObject2.getString("msg");
							ToastUtil.showToast(Login_Activity.this,getResources().getString(R.string.youqingtishi)+ data_msg);
						}else {
							JSONObject jsonObject3 = new JSONObject(data);
							String data_msg = jsonObject3.getString("msg");
							ToastUtil.showToast(Login_Activity.this, getResources().getString(R.string.youqingtishi)+ data_msg);
						}
					} else {
						// Every ret other than 200 shows the same login_error toast. For 400 the
						// server's msg is only logged.
						ToastUtil.showToast(Login_Activity.this, getResources().getString(R.string.login_error));
						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");
							Log.i("log_400", "登陆400错误提示：" + msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.networking_exceptions));
		}
	};

	/**
	 * 提交注册
	 */
	private void submit_Register() {
		// Reads all four fields untrimmed, so spaces count toward the password length and are sent
		// as typed.
		get_editvalue();
		if (StringUtil.isNullOrEmpty(user_inputphonenumber)) {
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.prompt_inputphonenumber));

		} else if (StringUtil.isNullOrEmpty(user_inputverificationcode)) {
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.prompt_inputverificationcode));
		} else if (StringUtil.isNullOrEmpty(user_inputpwd)) {
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.prompt_inputpwd));
		} else if (user_inputpwd.length() < 6 || user_inputpwd.length() > 15) {
			// The length limits are inclusive. 6 and 15 characters pass; 5 or 16 characters reach
			// this toast.
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.prompt_inputpwdlength));
		} else {
			// Does not compare the password with its confirmation. Both are signed and sent as
			// they are.
			request_Register();// 注册
		}
	}

	/**
	 * 获取输入框的值
	 */
	private void get_editvalue() {
		user_inputphonenumber = medtxtuser_phonenum.getText().toString();// 获取输入的手机号码
		user_inputverificationcode = medtxtuser_verificationcode.getText()
				.toString();// 获取输入的验证码
		user_inputpwd = medtxtuser_pwd.getText().toString();// 获取输入的密码
		user_inputconfirmpwd = muser_confirmpwd.getText().toString();// 获取再次输入的密码

	}

	/**
	 * 请求注册
	 */
	private void request_Register() {
		RequestParams register_params = new RequestParams();
		register_params.addBodyParameter("service", "User.Register");
		// Seven key/value pairs, paired by position. Unlike at login, the password and its
		// confirmation go in the plain form read by get_editvalue.
		String get_registersignvaluse = CommonUtils.sign_algorithm(
				new String[] { "service", "version", "mobile", "code",
						"password", "repassword", "client" },
				new String[] { "User.Register",
						StringUtil.getVersionName(Login_Activity.this),
						user_inputphonenumber, user_inputverificationcode,
						user_inputpwd, user_inputconfirmpwd, URLResource.version_release });
		register_params.addBodyParameter("sign", get_registersignvaluse);
		register_params.addBodyParameter("version",
				StringUtil.getVersionName(Login_Activity.this));
		register_params.addBodyParameter("mobile", user_inputphonenumber);
		register_params.addBodyParameter("code", user_inputverificationcode);
		register_params.addBodyParameter("password", user_inputpwd);
		register_params.addBodyParameter("client", URLResource.version_release);
		register_params.addBodyParameter("repassword", user_inputconfirmpwd);
		// The reply is handled by register_requestCallBack.
		getData.getData("User.Register", register_params,
				register_requestCallBack);
	}

	/**
	 * 监听注册结果
	 */
	private RequestCallBack<String> register_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil.showProgressDialog(Login_Activity.this,
					getResources().getString(R.string.register_registering));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.i("register", String.valueOf(responseInfo.result));

			DialogUtil.closeProgressDialog();
			/**
			 * 返回数据不为null
			 */
			if (responseInfo.result != null) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result
							.toString());
					String ret = jsonObject.getString("ret");
					// data and msg are read before ret is checked. If either is missing, the reply
					// goes straight to the catch and no toast appears, even when ret is 200.
					String data = jsonObject.getString("data");
					String msg = jsonObject.getString("msg");
					/**
					 * 注册成功
					 */
					if (ret.equals("200")) {
						JSONObject jsonObject1 = new JSONObject(data);
						String code = jsonObject1.getString("code");
						String data_msg = jsonObject1.getString("msg");
						if (code.equals("0")) {
							ToastUtil.showToast(Login_Activity.this,
									getResources().getString(
											R.string.regidter_success));
							// On success the pager returns to the login page. The login fields are
							// filled with the registered number and password so the user can
							// submit at once.
							mpageViewPager.setCurrentItem(0);
							mEdit_longo_pwd.setText(user_inputpwd);
							mEdit_longo_phonenum
									.setText(user_inputphonenumber);

						} else {
							ToastUtil.showToast(Login_Activity.this,
									getResources().getString(
											R.string.login_points)
											+ data_msg);
						}
					}
					else {
						if (ret.equals("400")) {
							Log.i("register_400", "注册400错误提示：" + msg);
						}
						// A 402 shows this toast and then the generic regidter_failed toast below,
						// because every ret other than 200 reaches that toast.
						if (ret.equals("402")) {
							ToastUtil.showToast(Login_Activity.this, "用户不存在");
						}
						if (ret.equals("500")) {
							Log.i("register_400", "服务器500错误提示：" + msg);
						}
						ToastUtil.showToast(Login_Activity.this,
								getResources().getString(
										R.string.regidter_failed));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.networking_exceptions));
		}
	};

	/**
	 * Set to 1 when a code is sent and back to 0 when the countdown finishes.
	 */
	private int checkTime = 0;

	// 发送验证码
	private void request_verificationcode() {
		// Reuses get_editvalue, so the number checked is the untrimmed registration field.
		get_editvalue();
		if (StringUtil.isNullOrEmpty(user_inputphonenumber)) {
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.prompt_inputphonenumber));

		} else if (user_inputphonenumber.length() <= 11
				&& user_inputphonenumber.length() >= 11) {
			// Reached only for exactly 11 characters, because the <= and >= bounds meet. A
			// 10-character number goes to the srdhmwsbt toast.
			RequestParams code_params = new RequestParams();
			code_params.addBodyParameter("service", "Code.Send");

			String get_signvaluse = CommonUtils.sign_algorithm(
					new String[] { "service", "version", "type", "mobile",
							"client" },
					new String[] { "Code.Send",
							StringUtil.getVersionName(Login_Activity.this),
							"register", user_inputphonenumber, URLResource.version_release });
			// Signs the type value register together with the mobile number. The same values are
			// added as body parameters below.
			Log.i("get_signvaluse", ".." + get_signvaluse);

			code_params.addBodyParameter("sign", get_signvaluse);
			Log.i("sgin", get_signvaluse);
			code_params.addBodyParameter("version",
					StringUtil.getVersionName(Login_Activity.this));
			code_params.addBodyParameter("type", "register");
			code_params.addBodyParameter("client", URLResource.version_release);
			code_params.addBodyParameter("mobile", user_inputphonenumber);
			// The reply is handled by code_requestCallBack.
			this.getData.getData("service=Code.Send", code_params,
					code_requestCallBack);
		} else {
			ToastUtil.showToast(Login_Activity.this, getResources().getString(R.string.srdhmwsbt));
		}
	}

	/**
	 * 监听验证码结果
	 */
	private RequestCallBack<String> code_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil.showProgressDialog(Login_Activity.this,
					getResources().getString(R.string.code_registering));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DialogUtil.closeProgressDialog();
			/**
			 * 返回数据不为null
			 */
			if (responseInfo.result != null) {
				Log.i("send_code", responseInfo.result.toString());
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result
							.toString());
					String ret = jsonObject.getString("ret");

					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						Log.i("data", "...." + data.toString());
						JSONObject jsonObject1 = new JSONObject(data);

						String code = jsonObject1.getString("code");
						// Only code 0 starts the countdown. code 1 shows the server's msg, and any
						// other code shows nothing.
						if (code.equals("0")) {

							// Disabled before the timer starts, so no second request can be sent
							// until onFinish enables the button again.
							mbtn_huoqu_yzm.setEnabled(false);
							codeCountDown.start();
							checkTime = 1;
							ToastUtil.showToast(Login_Activity.this,
									getResources().getString(R.string.code_success));
						}else if (code.equals("1")) {
							JSONObject jsonObject2 = new JSONObject(data);
							String data_msg1 = jsonObject2.getString("msg");
							ToastUtil.showToast(Login_Activity.this,getResources().getString(R.string.youqingtishi)+ data_msg1);
						}
						
					} else {
						// A 400 shows the server's msg. Every other ret that is not 200 shows the
						// generic regidter_error text.
						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");
							ToastUtil.showToast(Login_Activity.this, getResources()
									.getString(R.string.login_points)
									+ msg);
						} else {
							ToastUtil.showToast(Login_Activity.this,
									getResources().getString(
											R.string.regidter_error));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(Login_Activity.this, getResources().getString(
					R.string.networking_exceptions));
		}
	};

	/**
	 * One timer of 60000 ms that ticks every 1000 ms. It is created with the activity, so
	 * onDestroy can cancel it even if no code was ever sent.
	 */
	private MyCount codeCountDown = new MyCount(60000, 1000);

	/**
	 * Inner class, so it can change checkTime and mbtn_huoqu_yzm on the activity.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Runs after the full 60 seconds unless cancel was called first. It enables the button
			// again and restores its label.
			checkTime = 0;
			mbtn_huoqu_yzm.setEnabled(true);
			mbtn_huoqu_yzm
					.setText("发送验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction. With 59400 ms left, the label shows 59 seconds.
			mbtn_huoqu_yzm.setText("请等待"
					+ millisUntilFinished / 1000 + "秒");
		}
	}
}
