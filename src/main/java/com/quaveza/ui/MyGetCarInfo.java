/*
 * Shows one bound car's details and lets the user unbind it. onCreate reads the user id and
 * session from the "LoginuserBean" preferences and the car id from the "infoid" extra, then asks
 * for "Car.GetInfo". Both requests sign the same six keys and send them as body parameters through
 * IGetData with their own callback. The info callback fills the four text views. The unbind
 * callback returns to MyCarActivity and finishes this screen when the inner code is "0". Each
 * callback opens a progress dialog in onStart and closes it on success or failure.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

/**
 * 查看车辆解除绑定
 */
public class MyGetCarInfo extends Activity{
	
	/**
	 * Created in onCreate before the first request, so GetUnbind from a click always finds it set.
	 */
	private IGetData getData;
	@InjectView(R.id.txt_unbind) TextView mtxt_unbind;
	//车辆信息
	@InjectView(R.id.txinfo_name) TextView mtxinfo_name;
	@InjectView(R.id.txinfo_carvin) TextView mtxinfo_carvin;
	@InjectView(R.id.carinfo_back) ImageView mcarinfo_back;
	@InjectView(R.id.txinfo_engin) TextView mtxinfo_engin;
	@InjectView(R.id.txinfo_numberplates) TextView mtxinfo_numberplates;
	
	private SharedPrefUtil msp1 = null;
	String user_id;
	String session;
	/**
	 * Holds -1 when the launching intent has no "infoid" extra, and that value is still sent as
	 * car_id in both requests.
	 */
	int showid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycarinfo);
		// Must follow setContentView, because injection looks the ids up in the layout just set,
		// and the callbacks later write into these fields.
		ButterKnife.inject(this);
		getData = new GetData();
		
		//获取用户id和session
	    msp1 = new SharedPrefUtil(MyGetCarInfo.this,"LoginuserBean");
		// Read once here, so both requests send the session stored at launch even if it changes
		// while the screen is open.
		user_id = msp1.getString("UserId", "");
		session = msp1.getString("Session", "");
		showid = getIntent().getIntExtra("infoid", -1);
		// 调用车辆请求方法
		GetIntentShow();
		
    }
    
    //车辆详情显示的方法
  	private void GetIntentShow(){
  		
  		//查看车辆方法里的签名
  		String get_CarGetInfoSign=CommonUtils.sign_algorithm(new String[]{"service","version","session","user_id","car_id","client"},
    			new String[]{"Car.GetInfo",StringUtil.getVersionName(MyGetCarInfo.this),session,user_id,Integer.toString(showid),URLResource.version_release});
  			Log.i("Car.GetInfo", ""+get_CarGetInfoSign);
              // The body carries the same six key and value pairs that were passed to
              // sign_algorithm, plus the sign itself, so a change to one list must be made in the
              // other too.
              RequestParams info_params = new RequestParams();
              info_params.addBodyParameter("sign", get_CarGetInfoSign);
              info_params.addBodyParameter("version", StringUtil.getVersionName(MyGetCarInfo.this));
              info_params.addBodyParameter("session",session);
              info_params.addBodyParameter("user_id",user_id);
              info_params.addBodyParameter("client", URLResource.version_release);
              info_params.addBodyParameter("car_id", Integer.toString(showid));
              info_params.addBodyParameter("service", "Car.GetInfo");
              //调用车辆信息方法
              getData.getData("Car.GetInfo", info_params, GetCarInfo_requestCallBack);
  	}
  	
  	//车辆信息请求回调
  	private RequestCallBack<String> GetCarInfo_requestCallBack = new RequestCallBack<String>() {
  		
          @Override
  		public void onStart(){
  			super.onStart();
  			// The dialog opened here is closed as the first step of both onSuccess and onFailure,
  			// so a failed parse never leaves it on screen.
  			DialogUtil.showProgressDialog(MyGetCarInfo.this, getResources().getString(R.string.dealer));
              
  		}
  		@Override
  		public void onSuccess(ResponseInfo<String> responseInfo) {
  			
  			DialogUtil.closeProgressDialog();
  			// A null result leaves the views unchanged and shows no message.
  			if (responseInfo.result!= null) {
  				Log.i("Car.Retrieve", responseInfo.result.toString());
  				JSONObject obj=null;
  				try {
  					obj = new JSONObject(responseInfo.result.toString());
  					
						 // The reply is nested: the outer "ret" must be "200", then "data" is
						 // parsed again as its own object, whose "code" of "0" means success.
						 String ret =obj.getString("ret");
						    if(ret.equals("200")){
								 String data=obj.getString("data");
								 JSONObject data_objecr=new JSONObject(data);
								 String code=data_objecr.getString("code");
									if(code.equals("0")){
										String carInfo=data_objecr.getString("info");
										Log.i("carInfo", "........."+carInfo);
										JSONObject carInfo_objecr=new JSONObject(carInfo);
										// The id is read and dropped, but getString still throws
										// when it is missing, which skips every setText below.
										carInfo_objecr.getString("id");
										String carinfo_vins=carInfo_objecr.getString("vin");
										String carinfo_owners=carInfo_objecr.getString("owner_name");
										String carinfo_plate_numbers=carInfo_objecr.getString("plate_number");
										String carinfo_engine_numbers=carInfo_objecr.getString("engine_number");
										
										mtxinfo_carvin.setText(carinfo_vins);
										mtxinfo_name.setText(carinfo_owners);
										mtxinfo_numberplates.setText(carinfo_plate_numbers);
										mtxinfo_engin.setText(carinfo_engine_numbers);
										System.out.println("...........vin....."+carinfo_vins);
										ToastUtil.showToast(MyGetCarInfo.this, "请求成功");
									}else{
										
										// Parses the same data string again only to read its "msg"
										// for the toast.
										JSONObject msg_object=new JSONObject(data);
										String data_msg=msg_object.getString("msg");
										ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.youqingtishi)+data_msg);
									}
							}else{
								// The error toast appears for every ret other than "200"; only
								// "400" also logs the outer "msg".
								ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.dealer_error));
								if(ret.equals("400")){
									   String msg =obj.getString("msg");
									   Log.i("log_400", "请求车辆数据400错误提示："+msg);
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
  		    ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.networking_exceptions));
  		}
  			
      };
      
      //查看车辆解除绑定
      public void GetUnbind(){
    	
    	  
    		//解除绑定方法里的签名
      		String get_CarUnbindSign=CommonUtils.sign_algorithm(new String[]{"service","version","session","user_id","car_id","client"},
        			new String[]{"Car.Unbind",StringUtil.getVersionName(MyGetCarInfo.this),session,user_id,Integer.toString(showid),URLResource.version_release});
      		Log.i("Car.Unbind", ""+get_CarUnbindSign);
                  // Built the same way as the info request, so the two differ only in the service
                  // name and their callback.
                  RequestParams bind_params = new RequestParams();
                  bind_params.addBodyParameter("sign", get_CarUnbindSign);
                  bind_params.addBodyParameter("version", StringUtil.getVersionName(MyGetCarInfo.this));
                  bind_params.addBodyParameter("session",session);
                  bind_params.addBodyParameter("user_id",user_id);
                  bind_params.addBodyParameter("client", URLResource.version_release);
                  bind_params.addBodyParameter("car_id", Integer.toString(showid));
                  bind_params.addBodyParameter("service", "Car.Unbind");
                  //调用解除绑定方法
                  getData.getData("Car.Unbind", bind_params, Unbind_requestCallBack);
      }
      
      //解除绑定请求回调
    	private RequestCallBack<String> Unbind_requestCallBack = new RequestCallBack<String>() {
    		
            @Override
    		public void onStart(){
    			super.onStart();
    			DialogUtil.showProgressDialog(MyGetCarInfo.this, getResources().getString(R.string.dealer));
               
    		}
    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			
    			DialogUtil.closeProgressDialog();
    			if (responseInfo.result!= null) {
    				Log.i("Car.Unbind", responseInfo.result.toString());
    				JSONObject obj=null;
    				try {
    					obj = new JSONObject(responseInfo.result.toString());
    					
  						 String ret =obj.getString("ret");
  						    if(ret.equals("200")){
  								 String data=obj.getString("data");
  								 JSONObject data_objecr=new JSONObject(data);
  								 String code=data_objecr.getString("code");
  									// On success the server's own msg is shown as it is, without
  									// the prefix string used for errors.
  									if(code.equals("0")){
  										 String msgs=data_objecr.getString("msg");
  										 ToastUtil.showToast(MyGetCarInfo.this, msgs);
  										Intent unIntent = new Intent(MyGetCarInfo.this,MyCarActivity.class);
  										// CLEAR_TOP removes any activities above an existing
  										// MyCarActivity in the task, and finish then closes this
  										// screen as well.
  										unIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  										MyGetCarInfo.this.startActivity(unIntent);
  										MyGetCarInfo.this.finish();
  									}else if(code.equals("407")){
  										JSONObject msg_object=new JSONObject(data);
										String data_msg=msg_object.getString("msg");
										ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.youqingtishi)+data_msg);
  									}else if(code.equals("407")){
  										JSONObject msg_object=new JSONObject(data);
										String data_msg=msg_object.getString("msg");
										ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.youqingtishi)+data_msg);
  									}else{
  										
  										// Any other code shows the prefix string followed by the
  										// server's "msg" and keeps this screen open.
  										JSONObject msg_object=new JSONObject(data);
										String data_msg=msg_object.getString("msg");
										ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.youqingtishi)+data_msg);
  									}
  							}else{
  								// As in the info callback, any ret other than "200" gets the
  								// generic error toast, and a "400" ret also has its message
  								// logged.
  								ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.dealer_error));
  								if(ret.equals("400")){
  									   String msg =obj.getString("msg");
  									   Log.i("log_400", "车主车辆解除绑定400错误提示："+msg);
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
    		    // A network failure only shows a toast and leaves the screen open.
    		    ToastUtil.showToast(MyGetCarInfo.this, getResources().getString(R.string.networking_exceptions));
    		}
    			
        };
    
	/**
	 * Back closes the screen with no request, while unbind sends Car.Unbind for showid at once;
	 * other ids fall through to default and do nothing.
	 */
	@OnClick({R.id.carinfo_back,R.id.txt_unbind})
	void onclick(View view) {
		switch (view.getId()) {
		case R.id.carinfo_back:
			finish();
			break;
		case R.id.txt_unbind:
			GetUnbind();
			break;
		default:
			break;
		}
	}

}
