/*
 * Lets the user pick a dealer in their province and bind it to their account. onCreate reads the
 * province, login credentials and current dealer from three preference stores and shows that
 * dealer. It then requests the province's dealer list, whose callback fills de_list and the
 * ListView. Tapping a row changes the displayed details and the dealer to bind. The keep button
 * posts a signed bind request; a reply with code 0 increments a shared counter and closes the
 * screen.
 */
package com.quaveza;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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

public class RepDealerActivity extends Activity {
	@InjectView(R.id.list_repdealer)
	ListView mlist_repdealer;
	@InjectView(R.id.text_repdeal_name)
	TextView mtext_repdeal_name;
	@InjectView(R.id.text_repsosnum)
	TextView mtext_repsosnum;
	@InjectView(R.id.text_repservicenum)
	TextView mtext_repservicenum;
	@InjectView(R.id.text_repdeal_address)
	TextView mtext_repdeal_address;
	@InjectView(R.id.btn_repkeep)
	Button mbtn_repkeep;
	@InjectView(R.id.img_repdealerr_beak)
	ImageView mimg_repdealerr_beak;
/**
 * Sends both requests; each reply goes to the callback passed alongside.
 */
private IGetData getData;
/**
 * Opened in onCreate under the names Enum, LoginuserBean and DealerBean.
 */
private SharedPrefUtil msp = null;
private SharedPrefUtil loginPrefs = null;
private SharedPrefUtil dealerPrefs = null;
private String province_name;
private String user_id;
private String session;
private String bind_dealer_id;
/**
 * dealer_id and the name, address and phone fields hold the stored dealer. A row tap changes only
 * the text views and bind_dealer_id, never these.
 */
private String dealer_id;
private String name;
private String adderss;
private String Coordinate;
private String dealer_server;
private String Emergency;
MyListAdapter myAdapter = null;
/**
 * Kept as the same instance for the activity's life. The list callback clears and refills it, and
 * the adapter is built on it.
 */
List<DealerBean> de_list =new  ArrayList<DealerBean>();
	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_replacedealer);
             // Must follow setContentView, since injection looks up views in the layout just set.
             ButterKnife.inject(this);
             getData = new GetData();
             msp =new SharedPrefUtil(this, "Enum");
 			loginPrefs =new SharedPrefUtil(this, "LoginuserBean");
 			dealerPrefs =new SharedPrefUtil(this, "DealerBean");
 			// A missing key reads as the default given here, and that value is sent in the
 			// requests as is.
 			province_name = msp.getString("SProvince", "");
 			user_id = loginPrefs.getString("UserId", "");
 			session = loginPrefs.getString("Session", "");
 			dealer_id=dealerPrefs.getString("deale_id1", "");
 			// The bind target starts as the stored dealer, so pressing keep without tapping a row
 			// binds that same dealer.
 			bind_dealer_id=dealer_id;
 			name=dealerPrefs.getString("name1", "");
 			adderss=dealerPrefs.getString("adderss1", "");
 			Coordinate=dealerPrefs.getString("Coordinate1", "");
 			dealer_server=dealerPrefs.getString("server1", "");
 			Emergency=dealerPrefs.getString("Emergency1", "");
 			mtext_repdeal_name.setText(name);
 			mtext_repdeal_address.setText(adderss);
 			mtext_repservicenum.setText("服务电话："+dealer_server);
 			mtext_repsosnum.setText("救援电话"+Emergency);
 			// Fills de_list through GetListBy_requestCallBack. Until that succeeds, the list has
 			// no adapter and no rows to tap.
 			GetListByProvince();
 			mlist_repdealer.setOnItemClickListener(new AdapterView.OnItemClickListener()
 	        {
 	            @Override
 	            public void onItemClick(AdapterView<?> adapterView,
 	                    View view, int position, long id)
 	            {
 	            	
 	            	// bind_dealer_id starts as the stored dealer and is set here, so the bind request sends the
 	            	// dealer last tapped in this list, or else the stored one. Position indexes de_list, the
 	            	// same list instance the adapter was built on, so the row and the entry line up.
 	            	bind_dealer_id = de_list.get(position).getDeale_id();
 	            	 // The dealer stored in dealerPrefs is not updated here; only what is shown
 	            	 // changes.
 	            	 mtext_repdeal_name.setText(de_list.get(position).getDeale_name());
 	            	 mtext_repdeal_address.setText(de_list.get(position).getDeale_address());
 	            	 mtext_repservicenum.setText(getResources().getString(R.string.serverphone)+de_list.get(position).getService_number());
 	            	 mtext_repsosnum.setText(getResources().getString(R.string.jiuyuanphone)+de_list.get(position).getEmergency_number());
 	            }
 	        });
	  }
		@OnClick({ R.id.img_repdealerr_beak, R.id.btn_repkeep })
		void onclick(View v) {
			switch (v.getId()) {
			case R.id.img_repdealerr_beak:
				finish();
				break;
				case R.id.btn_repkeep:
					GetBind();
					break;
			default:
				break;
			}
		}
		/**
		 * sign_algorithm receives keys and values as two parallel arrays, so position i of one
		 * pairs with position i of the other. The six signed pairs are exactly the body fields
		 * posted below, apart from sign itself, so adding or changing a posted field means
		 * changing both arrays.
		 */
		private void GetBind() {
			String get_GetBindSign = CommonUtils.sign_algorithm(new String[] {
					"service", "version", "session","user_id","dealer_id","client" },
					new String[] { "Dealer.Bind", StringUtil.getVersionName(this),session,user_id,bind_dealer_id,URLResource.version_release });
			Log.i("Bind_sign", ""+get_GetBindSign);
			RequestParams bind_params = new RequestParams();
			bind_params.addBodyParameter("sign", get_GetBindSign);
			bind_params.addBodyParameter("version",
					StringUtil.getVersionName(this));
			bind_params.addBodyParameter("session",session);
			bind_params.addBodyParameter("user_id", user_id);
			bind_params.addBodyParameter("client", URLResource.version_release);
			bind_params.addBodyParameter("dealer_id", bind_dealer_id);
			bind_params.addBodyParameter("service", "Dealer.Bind");
			getData.getData("Dealer.Bind", bind_params, GetBind_requestCallBack);
		}
		/**
		 * The progress dialog opens in onStart and is closed first on success or failure, so it
		 * stays up only while the request is pending.
		 */
		private RequestCallBack<String> GetBind_requestCallBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				DialogUtil.showProgressDialog(RepDealerActivity.this,
						getResources().getString(R.string.dealer));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogUtil.closeProgressDialog();
				// A null result closes the dialog and leaves the screen unchanged, with no toast.
				if (responseInfo.result != null) {
					Log.i("Dealer.Bind", responseInfo.result.toString());
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(
								responseInfo.result.toString());
						String ret = jsonObject.getString("ret");
						// ret 200 means the request was accepted; the outcome of the bind itself
						// is in data.code.
						if (ret.equals("200")) {
							String data = jsonObject.getString("data");
							JSONObject data_objecr=new JSONObject(data);
							Log.i("User.Login_data", data.toString());
							Log.i("User.Login_data1111", data);
							String code = data_objecr.getString("code");
							// Code 0 increments StringUtil.onRe before the activity finishes, so
							// code that reads the counter can tell a bind took place.
							if (code.equals("0")) {
								ToastUtil.showToast(RepDealerActivity.this, "绑定成功");
								StringUtil.onRe++;
								RepDealerActivity.this.finish();
	
							} else if (code.equals("1")) {
								// Code 1 and any other code both show the prefix string followed
								// by data.msg. getString throws when msg is missing, which ends in
								// the catch below.
								String data_msg = new JSONObject(data).getString("msg");
								ToastUtil.showToast(
										RepDealerActivity.this,
										getResources().getString(R.string.youqingtishi) + data_msg);
							} else {
								String data_msg1 = new JSONObject(data)
										.getString("msg");
								ToastUtil.showToast(
										RepDealerActivity.this,
										getResources().getString(R.string.youqingtishi) + data_msg1);
							}
							
							
						} else {
							// Any ret other than 200 shows the generic error toast; only 400 also
							// logs the envelope's msg.
							ToastUtil.showToast(RepDealerActivity.this,
									getResources().getString(R.string.dealer_error));
							if (ret.equals("400")) {
								String msg = jsonObject.getString("msg");
								Log.i("log_400", "绑定经销商400错误提示：" + msg);
							}
					}
					} catch (JSONException e) {
						// Malformed JSON or a missing key is only printed. The dialog is already
						// closed and no toast is shown.
						e.printStackTrace();
					}
				
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				// bind_dealer_id is kept after a failure, so pressing keep again retries the same
				// dealer.
				DialogUtil.closeProgressDialog();
					ToastUtil
						.showToast(RepDealerActivity.this,getResources().getString(R.string.networking_exceptions));
				
			}
		};
		
		/**
		 * province_code is mapped from the stored province name. This request signs four pairs and
		 * carries no session or user_id.
		 */
		private void GetListByProvince() {
			String province_code = com.quaveza.bean.Enum.getCityIdByName(province_name);
			String get_GetListBy = CommonUtils.sign_algorithm(new String[] {
					"service", "version", "province_code","client" },
					new String[] { "Dealer.GetListByProvince", StringUtil.getVersionName(this),province_code,URLResource.version_release });
			Log.i("dealer_sign", ""+get_GetListBy);
			RequestParams list_params = new RequestParams();
			list_params.addBodyParameter("sign", get_GetListBy);
			list_params.addBodyParameter("version",
					StringUtil.getVersionName(this));
			list_params.addBodyParameter("province_code",province_code);
			list_params.addBodyParameter("client", URLResource.version_release);
			list_params.addBodyParameter("service", "Dealer.GetListByProvince");
			getData.getData("Dealer.GetListByProvince", list_params, GetListBy_requestCallBack);
		}
		private RequestCallBack<String> GetListBy_requestCallBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				DialogUtil.showProgressDialog(RepDealerActivity.this,
						getResources().getString(R.string.dealer));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogUtil.closeProgressDialog();
				if (responseInfo.result != null) {
					Log.i("Dealer.GetListByProvince", responseInfo.result.toString());
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(
								responseInfo.result.toString());
						String ret = jsonObject.getString("ret");
						// Same envelope handling as the bind callback; only code 0 touches the
						// list.
						if (ret.equals("200")) {
							String data = jsonObject.getString("data");
							JSONObject data_objecr=new JSONObject(data);
							String code = data_objecr.getString("code");
							String deal_slist=data_objecr.optString("dealerList");
							if (code.equals("0")) {
								Log.i("User.Login_data", data.toString());
								Log.i("User.Login_data1111", data);
								//解析经销商列表
								Gson gson = new Gson();
								// The parsed list is copied into de_list rather than assigned,
								// because the item listener reads de_list by position.
								ArrayList <DealerBean> list = gson.fromJson(deal_slist, new TypeToken<List<DealerBean>>(){}.getType());
								
								de_list.clear();
								de_list.addAll(list);
								// A new adapter is built on de_list for every successful reply.
								myAdapter = new MyListAdapter(RepDealerActivity.this, de_list);
								mlist_repdealer.setAdapter(myAdapter);
								myAdapter.notifyDataSetChanged();
							} else if (code.equals("1")) {
								String data_msg = new JSONObject(data).getString("msg");
								ToastUtil.showToast(
										RepDealerActivity.this,
										getResources().getString(R.string.youqingtishi) + data_msg);
							} else {
								String data_msg1 = new JSONObject(data)
										.getString("msg");
								ToastUtil.showToast(
										RepDealerActivity.this,
										getResources().getString(R.string.youqingtishi) + data_msg1);
							}
							
							
						} else {
							ToastUtil.showToast(RepDealerActivity.this,
									getResources().getString(R.string.dealer_error));
							if (ret.equals("400")) {
								String msg = jsonObject.getString("msg");
								Log.i("log_400", "获取省内经销商列表400错误提示："
										+ msg);
							}
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				DialogUtil.closeProgressDialog();
					ToastUtil
						.showToast(RepDealerActivity.this,getResources().getString(R.string.networking_exceptions));
				
			}
		};
	}
