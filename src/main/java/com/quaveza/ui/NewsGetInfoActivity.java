/*
 * Loads one news article by id from the server and shows its title, HTML body and creation time.
 * It also saves those fields to the "NewsInfoBean" shared preferences. onCreate binds the views
 * through ButterKnife, then getIntentInfo reads news_id and calls NewsGetInfo, which signs the
 * request parameters and sends the "News.GetInfo" call through GetData. GetInfo_requestCallBack
 * shows a progress dialog while the call runs and then parses a nested JSON envelope: ret, then
 * data.code, then data.info. The back image finishes the activity.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsGetInfoActivity extends Activity {

    @InjectView(R.id.newinfo_beak)ImageView mnewinfo_beak;
    @InjectView(R.id.txt_newstime)TextView mtxt_newstime;
    @InjectView(R.id.txt_newscontent)TextView mtxt_newscontent;
    @InjectView(R.id.txt_newsname)TextView mtxt_newsname;
    private SharedPrefUtil msp2=null;
    private IGetData getData;
    private int news_id;
    /**
     * String form of news_id, used both in the signature and as a body parameter. It is "-1" when
     * the extra is missing.
     */
    String id;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_newsinfocontent);  
        ButterKnife.inject(this);
        getData = new GetData();
        // Prefs file that receives the article from the last response with code "0".
        msp2=new SharedPrefUtil(this, "NewsInfoBean");
        getIntentInfo();
    }
    
    private void getIntentInfo(){
        news_id=getIntent().getIntExtra("news_id", -1);
        id = Integer.toString(news_id);
        NewsGetInfo();
    }
    
    /**
     * News.GetInfo 资讯详情内容
     */
    private void NewsGetInfo(){
        // The signature covers service, version, news_id and client in this key order. The same
        // four values are sent below next to sign, so a change to any of them must be made in both
        // places.
        String get_GetInfosign = CommonUtils.sign_algorithm(new String[] {
                "service",
                "version",
                "news_id",
                "client"
                }, new String[] {
                "News.GetInfo",
                StringUtil.getVersionName(this),
                id,
                URLResource.version_release
                });
        Log.i("get_GetInfosign", get_GetInfosign+"");
        RequestParams info_params = new RequestParams();
        info_params.addBodyParameter("sign", get_GetInfosign);
        info_params.addBodyParameter("version", StringUtil.getVersionName(NewsGetInfoActivity.this));
        info_params.addBodyParameter("news_id", id);
        info_params.addBodyParameter("client", URLResource.version_release);
        info_params.addBodyParameter("service", "News.GetInfo");
        getData.getData("News.GetInfo", info_params,GetInfo_requestCallBack);
    }
    
    private RequestCallBack<String> GetInfo_requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onStart() {
            super.onStart();
            // The dialog stays up until onSuccess or onFailure closes it.
            DialogUtil.showProgressDialog(NewsGetInfoActivity.this, getResources().getString(R.string.dealer));
        }
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            DialogUtil.closeProgressDialog();
            // A null result skips parsing and shows the user nothing.
            if(null != responseInfo.result){
                Log.i("News.GetInfo",responseInfo.result.toString()); 
                try{
                    // The data and info values are each read with getString and parsed again. This
                    // works whether the server nests them as objects or sends them as JSON text.
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    String ret = jsonObject.getString("ret");
                    if (ret.equals("200")) {
                        String data = jsonObject.getString("data");
                        JSONObject data_objecr = new JSONObject(data);  
                        String code = data_objecr.getString("code");
                        // Code "0" fills the views and stores the article, code "1" toasts
                        // data.msg, and any other code does nothing.
                        if(code.equals("0")){
                            String new_info = data_objecr.getString("info");
                            Log.i("dealer","....."+new_info);
                            JSONObject newInfo_objecr = new JSONObject(new_info);  
                            String newInfo_id = newInfo_objecr.getString("id");
                            String newInfo_title = newInfo_objecr.getString("title");
                            // If any of these five keys is missing, getString throws
                            // JSONException, which is caught below. In that case no view is
                            // updated and nothing is saved.
                            String newInfo_content = newInfo_objecr.getString("content");
                            String newInfo_created = newInfo_objecr.getString("create_time");
                            String newInfo_cat_id = newInfo_objecr.getString("category_id");
                            mtxt_newsname.setText(newInfo_title);
                            // Four leading spaces indent the first line of the rendered HTML.
                            // LinkMovementMethod lets links inside it respond to taps.
                            mtxt_newscontent.setText("    "+Html.fromHtml(newInfo_content.replace("\\s", "")))  ;
                            mtxt_newscontent.setMovementMethod(LinkMovementMethod.getInstance());
                            mtxt_newstime.setText(newInfo_created);
                            msp2.putString("newInfo_id", newInfo_id);
                            msp2.putString("newInfo_title", newInfo_title);
                            msp2.putString("newInfo_content", newInfo_content);
                            msp2.putString("newInfo_created", newInfo_created);
                            msp2.putString("newInfo_cat_id", newInfo_cat_id);
                            // The five keys are written in one commit, and only after every field
                            // of the response has been read.
                            msp2.commit();
                        }else if (code.equals("1")) {
                            // Re-parses the same data text just to read its msg.
                            JSONObject msg_object = new JSONObject(data);
                            String data_msg = msg_object.getString("msg");
                            ToastUtil.showToast(NewsGetInfoActivity.this, "友情提示" + data_msg);
                        }
                    }else {
                        // Any ret other than "200" shows the generic error toast; a 400
                        // additionally logs the server's msg.
                        ToastUtil.showToast(NewsGetInfoActivity.this, getResources().getString(R.string.dealer_error));
                        if (ret.equals("400")) {
                            String msg = jsonObject.getString("msg");
                            Log.i("log_400", "请求资讯内容400错误提示："+msg);
                        } 
                    }
                }catch (JSONException e) { 
                    // A malformed response is only printed, since the progress dialog was already
                    // closed above.
                    e.printStackTrace();  
                } 
            }
        }
        @Override
        public void onFailure(HttpException e, String s) {
            DialogUtil.closeProgressDialog();
            // Transport failures close the dialog and show the network error toast.
            ToastUtil.showToast(NewsGetInfoActivity.this, getResources().getString(R.string.networking_exceptions));
        }
    };
    
    /**
     * 设置HTML图片解析--扩展知识
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Opens a stream on the source URL from the calling thread and builds a drawable from
            // it. Any exception returns null; otherwise the bounds are set to the image's
            // intrinsic size.
            Drawable drawable = null;
            URL url;  
            Log.i("RG","source---?>>>"+source);  
            try {  
                url = new URL(source);  
                Log.i("RG","url---?>>>"+url);  
                drawable = Drawable.createFromStream(url.openStream(), "");  
            } catch (Exception e) {  
                e.printStackTrace();  
                return null;  
            }  
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
                    drawable.getIntrinsicHeight());  
            Log.i("RG","url---?>>>"+url);  
    
            return drawable;  
        }
    };

    /**
     * The injector binds this method as the back image's click handler.
     */
    @OnClick(R.id.newinfo_beak)
    void onclick(View v){
        switch(v.getId()){
        case R.id.newinfo_beak:
            finish();
            break;
        }
    }

}
