/*
 * Shows the user's bound dealer in a header and a list of dealers for a province. onCreate reads
 * the province, user id and session from preferences and then sends two asynchronous requests
 * through GetData, Dealer.GetBinding and Dealer.GetListByProvince. Each request is signed by
 * CommonUtils.sign_algorithm over parallel arrays of parameter names and values. Each reply is
 * parsed as a JSON envelope with ret, then data, then code. The binding reply fills the header,
 * computes the distance to the dealer and stores the dealer in the "DealerBean" preferences. The
 * list reply replaces de_list and sets a MyListAdapter. onResume can send the binding request
 * again.
 */
package com.quaveza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.adapter.MyListAdapter;
import com.quaveza.bean.DealerBean;
import com.quaveza.config.URLResource;
import com.quaveza.model.interfaces.GetData;
import com.quaveza.model.interfaces.IGetData;
import com.quaveza.util.CommonUtils;
import com.quaveza.util.DialogUtil;
import com.quaveza.util.StringUtil;
import com.quaveza.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerActivity extends Activity {

	@InjectView(R.id.txt_adviser)
	TextView mtxt_adviser;
	@InjectView(R.id.text_address)
	TextView mtext_address;
	@InjectView(R.id.btn_ditu)
	Button mbtn_ditu;

	@InjectView(R.id.rel_dealer_content)
	RelativeLayout mrel_dealer_content;
	@InjectView(R.id.txt_km)
	TextView mtxt_km;

	@InjectView(R.id.img_dealerr_beak)
	ImageView mimg_dealerr_beak;
	@InjectView(R.id.text_company_name)
	TextView mtext_company_name;
	@InjectView(R.id.text_sosnum)
	TextView mtext_sosnum;

	@InjectView(R.id.text_servicenum)
	TextView mtext_servicenum;


	// 顶部返回
	@InjectView(R.id.lin_top_back)
	RelativeLayout mlin_top_back;

	/** 经销商列表 */
	@InjectView(R.id.list_dealer)
	ListView mListView;
	private View view;
	MyListAdapter myAdapter = null;

	private SharedPrefUtil msp = null;
	private SharedPrefUtil loginPrefs = null;
	/**
	 * These three are filled in onCreate before any request is built, and both request methods
	 * read them.
	 */
	String province_name, user_id, session;

	// 请求接口
	private IGetData getData;

	// 请求结果的存储
	List<DealerBean> de_list = new ArrayList<DealerBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_jingxiaoshang);
		// Injection must follow setContentView so the ids resolve. It must also precede any use of
		// the annotated fields, such as mlin_top_back on the next line.
		ButterKnife.inject(this);
		mlin_top_back.setVisibility(View.VISIBLE);

		// The "Enum" preferences also supply currentLatitude and currentLongitude to the binding
		// callback.
		msp = new SharedPrefUtil(DealerActivity.this, "Enum");
		province_name = msp.getString("cityName", "");

		loginPrefs = new SharedPrefUtil(DealerActivity.this, "LoginuserBean");
		// The province request uses the SProvince entry of the Enum preferences, or an empty
		// string when it is absent.
		province_name = msp.getString("SProvince", "");

		// Without saved login values both fields are empty strings, and they are still sent and
		// signed.
		user_id = loginPrefs.getString("UserId", "");
		session = loginPrefs.getString("Session", "");

		getData = new GetData();
		// The two requests are independent and asynchronous, so their callbacks may run in either
		// order.
		loadBoundDealer();
		GetListByProvince();

		// Item clicks are received but do nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
			}
		});

	}

	// 获取绑定的经销商和经纬度值
	private void loadBoundDealer() {
		// Sends the GetBinding request; its reply comes to GetBind_requestCallBack, so the main
		// thread does not wait for it.
		GetBinding_Dealer();
	}

	@OnClick({ R.id.txt_adviser, R.id.btn_ditu, R.id.img_dealerr_beak })
	void onclick(View view) {
		// One handler serves all three clickable views: the adviser text opens RepDealerActivity,
		// the map button opens MapViwActivity, and the back image closes this screen.
		switch (view.getId()) {
		case R.id.txt_adviser:
			Intent repIntent = new Intent();
			repIntent.setClass(DealerActivity.this, RepDealerActivity.class);
			startActivity(repIntent);
			break;
		case R.id.btn_ditu:
			Intent mapIntent = new Intent();
			mapIntent.setClass(DealerActivity.this, MapViwActivity.class);
			startActivity(mapIntent);
			break;
		case R.id.img_dealerr_beak:
			finish();
			break;

		default:
			break;
		}
	}

	// 获取绑定的经销商以及经纬度值
	private void GetBinding_Dealer() {
		// Names and values are paired by position, so both arrays must keep the same order. The
		// same five values are then sent as body fields next to sign.
		String get_Bind = CommonUtils.sign_algorithm(
				new String[] { "service", "version", "session", "user_id",
						"client" },
				new String[] { "Dealer.GetBinding",
						StringUtil.getVersionName(this), session, user_id,
						URLResource.version_release });

		Log.i("Bing_sign", get_Bind + "session" + session);
		RequestParams Bind_params = new RequestParams();// 用来存放请求参数及值
		Bind_params.addBodyParameter("sign", get_Bind);
		Bind_params.addBodyParameter("version", StringUtil.getVersionName(this));
		Bind_params.addBodyParameter("session", session);
		Bind_params.addBodyParameter("user_id", user_id);
		Bind_params.addBodyParameter("client", URLResource.version_release);
		Bind_params.addBodyParameter("service", "Dealer.GetBinding");
		// The service name is passed to getData along with the params, and GetBind_requestCallBack
		// receives the reply.
		getData.getData("Dealer.GetBinding", Bind_params,
				GetBind_requestCallBack);
	}

	// 获取绑定的经销商以及经纬度值的回调
	private RequestCallBack<String> GetBind_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			// A progress dialog with the dealer string is shown when the request starts. Success
			// and failure both close it first.
			DialogUtil.showProgressDialog(DealerActivity.this,
					getResources().getString(R.string.dealer));
		}

		@Override
		public void onSuccess(ResponseInfo<String> brindinfo) {
			DialogUtil.closeProgressDialog();
			if (brindinfo.result != null) {
				Log.i("Dealer.GetBinding", brindinfo.result.toString());
				try {
					JSONObject jsonObject = new JSONObject(brindinfo.result
							.toString());
					// Only ret "200" goes on to parse data, which is itself a JSON string and is
					// parsed a second time. Inside it, code "0" means a bound dealer is present.
					String ret = jsonObject.getString("ret");
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");
						JSONObject data_objecr = new JSONObject(data);
						String code = data_objecr.getString("code");
						if (code.equals("0")) {
							// The header block is shown only when a dealer is bound. Any other
							// code hides it.
							mrel_dealer_content.setVisibility(View.VISIBLE);
							Log.i("User.dealer_data", data.toString());
							Log.i("User.dealer_data1111", data);
							String dealer = data_objecr.getString("dealer");
							Log.i("dealer", "....." + dealer);
							JSONObject dealer_objecr = new JSONObject(dealer);
							String dealer_name = dealer_objecr.getString("name");
							mtext_company_name.setText(dealer_name);
							String dealer_address = dealer_objecr.getString("address");
							mtext_address.setText(dealer_address);

							String service_number = dealer_objecr
									.getString("service_number");
							
							String coordinate = dealer_objecr.getString("coordinate");
							// The coordinate is split at the comma. The first part goes in as the
							// dealer's longitude and the second as its latitude, so "116.4,39.9"
							// is measured as lat 39.9, lng 116.4.
							String[] temp = coordinate.split(",");
							double jidu = Double.parseDouble(temp[0]);
							double weidu = Double.parseDouble(temp[1]);
							// No stored position yet (no location fix) leaves the distance blank.
							String curLat = msp.getString("currentLatitude", "");
							String curLng = msp.getString("currentLongitude", "");
							if (curLat.length() > 0 && curLng.length() > 0) {
								double lat1 = Double.parseDouble(curLat);
								double lng1 = Double.parseDouble(curLng);
								double km = DistanceOfTwoPoints(lat1, lng1, weidu, jidu);
								// With four-decimal rounding the label reads like "12.3456km".
								mtxt_km.setText(String.valueOf(km) + "km");
							}
							mtext_servicenum.setText("服务电话："+service_number);
							String emergency_number =dealer_objecr.getString("emergency_number");
							mtext_sosnum.setText("救援电话："+emergency_number);
							// The bound dealer, read by RepDealerActivity's header and the insurance link.
							SharedPrefUtil bound = new SharedPrefUtil(DealerActivity.this, "DealerBean");
							// These keys are overwritten on each successful binding reply, so the
							// preferences hold only the latest bound dealer.
							bound.putString("deale_id1", dealer_objecr.getString("id"));
							bound.putString("name1", dealer_name);
							bound.putString("adderss1", dealer_address);
							bound.putString("Coordinate1", coordinate);
							bound.putString("server1", service_number);
							bound.putString("Emergency1", emergency_number);
							bound.commit();
						} else {
							mrel_dealer_content.setVisibility(View.GONE);
							// Parses the same data string again to read msg, which is appended to
							// the youqingtishi text in the toast.
							JSONObject jsonObject2 = new JSONObject(data);
							String data_msg = jsonObject2.getString("msg");
							ToastUtil
									.showToast(
											DealerActivity.this,
											getResources().getString(
													R.string.youqingtishi)
													+ data_msg);

						}
					} else {
						// Any ret other than "200" shows dealer_error. For "400" the server's msg
						// is also logged.
						ToastUtil.showToast(DealerActivity.this,
								getResources().getString(R.string.dealer_error));
						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");
							Log.i("log_400", "获取绑定经销商400错误提示：" + msg);
						}

					}

				} catch (JSONException e) {
					// A malformed reply is only printed. The dialog is already closed, and the
					// views keep their previous state.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			DialogUtil.closeProgressDialog();
			ToastUtil.showToast(DealerActivity.this,
					getResources().getString(R.string.networking_exceptions));
		}
	};

	// 根据全国省份代码获取所有经销商列表
	private void GetListByProvince() {
		// The province name is turned into a code by Enum.getCityIdByName. Unlike GetBinding, this
		// request sends no session or user id.
		String province_code = com.quaveza.bean.Enum.getCityIdByName(province_name);
		String get_GetListBy = CommonUtils.sign_algorithm(new String[] {
				"service", "version", "province_code", "client" },
				new String[] { "Dealer.GetListByProvince",
						StringUtil.getVersionName(this), province_code,
						URLResource.version_release });
		RequestParams list_params = new RequestParams();// 用来存放请求参数及值
		list_params.addBodyParameter("sign", get_GetListBy);
		list_params
				.addBodyParameter("version", StringUtil.getVersionName(this));
		list_params.addBodyParameter("province_code", province_code);
		list_params.addBodyParameter("client", URLResource.version_release);
		list_params.addBodyParameter("service", "Dealer.GetListByProvince");
		getData.getData("Dealer.GetListByProvince", list_params,
				GetListBy_requestCallBack);
	}

	/** 经销商列表获取数据回调 */
	private RequestCallBack<String> GetListBy_requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
			DialogUtil.showProgressDialog(DealerActivity.this,
					getResources().getString(R.string.dealer));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DialogUtil.closeProgressDialog();
			if (responseInfo.result != null) {
				Log.i("Dealer.GetListByProvince", responseInfo.result.toString());
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result
							.toString());
					String ret = jsonObject.getString("ret");
					if (ret.equals("200")) {
						String data = jsonObject.getString("data");// 对方把数据放在data中，让他自己取出来数据
						JSONObject data_objecr = new JSONObject(data);

						String code = data_objecr.getString("code");
						if (code.equals("0")) {
							Log.i("User.Login_data", data.toString());// data中的数据
							Log.i("User.Login_data1111", data);

							Gson gson = new Gson();
							// Gson reads the dealerList string as a JSON array of DealerBean
							// through the TypeToken.
							ArrayList<DealerBean> list = gson.fromJson(
									data_objecr.getString("dealerList"),
									new TypeToken<List<DealerBean>>() {
									}.getType());
							// Clearing and refilling keeps the same de_list object. Each reply
							// still builds a new adapter over it.
							de_list.clear();
							de_list.addAll(list);
							myAdapter = new MyListAdapter(DealerActivity.this,
									de_list);
							mListView.setAdapter(myAdapter);
							myAdapter.notifyDataSetChanged();
						} else if (code.equals("1")) {
							String data_msg = new JSONObject(data)
									.getString("msg");
							ToastUtil
									.showToast(
											DealerActivity.this,
											getResources().getString(
													R.string.youqingtishi)
													+ data_msg);

						} else {
							String data_msg = new JSONObject(data)
									.getString("msg");
							ToastUtil
									.showToast(
											DealerActivity.this,
											getResources().getString(
													R.string.youqingtishi)
													+ data_msg);
						}
					} else {
						ToastUtil.showToast(DealerActivity.this,
								getResources().getString(R.string.dealer_error));
						if (ret.equals("400")) {
							String msg = jsonObject.getString("msg");
							Log.i("log_400", "获取省内经销商列表400错误提示：" + msg);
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
			ToastUtil.showToast(DealerActivity.this,
					getResources().getString(R.string.networking_exceptions));
		}
	};

	// 经纬度计算距离
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * Converts degrees to radians, so 180 becomes π.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Haversine distance in kilometres: twice the arcsine of the root of sin²(Δlat/2) plus cos
	 * lat1 · cos lat2 · sin²(Δlng/2), times the equatorial radius. Two points exactly 1° of
	 * latitude apart on one meridian give b = 0 and s = π/180 · 6378.137 ≈ 111.3195.
	 */
	public static double DistanceOfTwoPoints(double lat1, double lng1,
			double lat2, double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round on the scaled value returns a long, and dividing by 10000.0 brings it back to
		// a double with at most four decimals.
		s = Math.round(s * 10000) / 10000.0;
		Log.i("距离", s + "");
		return s;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// loadBoundDealer runs again unless StringUtil.onRe is 1, and each such run decrements onRe.
		// Since onResume follows onCreate, GetBinding can be sent twice on first display.
		if (StringUtil.onRe == 1) {
			Log.i("onre", "........" + StringUtil.onRe);
		} else {
			loadBoundDealer();
			StringUtil.onRe--;
		}
		super.onResume();
	}

}
