/*
 * Loads one page of news for the "factory" category and shows it in a list that opens a detail
 * screen on tap. onActivityCreated reads the saved login session. If the session is empty, it only
 * shows a toast; otherwise it calls GetZiXunInfo. That method builds a signed form request and
 * passes it to GetData along with the callback field. The callback shows a progress dialog while
 * the request runs, then parses a nested JSON reply. It refills new_zixun, which is both the
 * adapter's data and the list the click listener indexes into.
 */
package com.quaveza.button.fragment.lf.zixun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.R;
import com.quaveza.adapter.LiFan_List_Adapter;
import com.quaveza.bean.LiFan_zixun_bean;
import com.quaveza.config.URLResource;
import com.quaveza.model.interfaces.GetData;
import com.quaveza.model.interfaces.IGetData;
import com.quaveza.ui.NewsGetInfoActivity;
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

/**
 * 资讯：服务新闻列表
 */
@SuppressLint("NewApi")
public class Lifaninformation_serviceNews_Fragment extends Fragment {

    @InjectView(R.id.list_journalism)
    ListView mListView;

    /**
     * Backs the adapter and the click handler. It is cleared and refilled only on a successful
     * reply, so until then it is empty and no rows can be tapped.
     */
    private List<LiFan_zixun_bean> new_zixun = new ArrayList<>();
    private View view;
    private LiFan_List_Adapter liFan_List_Adapter;
    private IGetData getData;
    private int news_id;

    //资讯列表分页参数
    private int number = 5;
    /**
     * Page size and page number sent with the request. Neither changes in this class, so each
     * request asks for page 1 with 5 items.
     */
    private int page = 1;

    //登录会话
    String session;
    //登录信息存储
    private SharedPrefUtil msp1 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_lifan_zixun_one, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.inject(this, view);

        //获取session
         msp1 = new SharedPrefUtil(getActivity(), "LoginuserBean");
         // Missing preferences fall back to "", which the check below treats as not logged in.
         session = msp1.getString("Session", "");
        //数据请求对象
        getData=new GetData();

        // With no session, no request is sent and the list stays empty.
        if (session.equals("")) {
            ToastUtil.showToast(getActivity(),"您还没有登陆...");
        }else {
            //请求列表数据
            GetZiXunInfo();
        }

        /**
         *列表点击事件
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 *获取新闻ID
                 */
                news_id=new_zixun.get(position).getId();
                //跳转到新闻详情
                Intent newsIntent = new Intent(getActivity(), NewsGetInfoActivity.class);
                // The news id goes to the detail activity as an int extra under the key "news_id".
                newsIntent.putExtra("news_id",news_id);
                startActivity(newsIntent);

            }
        });
    }

    /**
     * 获取新闻资讯列表
     */
    private void GetZiXunInfo(){
        //新闻列表请求签名
        String get_GetNEWSsign = CommonUtils.sign_algorithm(new String[]{"service","version","session","category","number","page","client"},
                                                                    new String[]{"News.GetList",StringUtil.getVersionName(getActivity()),session,"factory",Integer.toString(number),Integer.toString(page),URLResource.version_release});

        Log.i("GetNEWS_sign","" + get_GetNEWSsign);
        //RequestParams序列化参数
        RequestParams news_params = new RequestParams();
        // The sign is computed from the same seven names and values that are added below. The two
        // arrays pair up by position: "service" goes with "News.GetList", "number" with "5",
        // "page" with "1", and so on.
        news_params.addBodyParameter("sign",get_GetNEWSsign);
        news_params.addBodyParameter("version",StringUtil.getVersionName(getActivity()));
        news_params.addBodyParameter("session",session);
        news_params.addBodyParameter("category","factory");
        news_params.addBodyParameter("client",URLResource.version_release);
        news_params.addBodyParameter("number",Integer.toString(number));
        news_params.addBodyParameter("page",Integer.toString(page));
        news_params.addBodyParameter("service", "News.GetList");
        // The request runs asynchronously; its result arrives only through
        // GetNEWS_requestCallBack.
        getData.getData("News.GetList", news_params, GetNEWS_requestCallBack);

    }
    //回调对象
    private RequestCallBack<String> GetNEWS_requestCallBack =new RequestCallBack<String>(){

        @Override
        public void onStart() {
            super.onStart();
            // This dialog is closed at the start of onSuccess and of onFailure, so each outcome
            // removes it.
            DialogUtil.showProgressDialog(getActivity(),getResources().getString(R.string.dealer));
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            DialogUtil.closeProgressDialog();

            //数据不为空
            if (responseInfo.result != null) {
                // A null result leaves the list unchanged and shows no message; only the dialog is
                // closed.
                Log.i("News.GetList", responseInfo.result.toString());

                // A missing key ("ret", "data", "code", or the "list" or "msg" that its code reads)
                // throws here. The dialog is already closed, so the catch shows the generic toast.
                try {
                    //外层
                    final JSONObject jsonObject=new JSONObject(responseInfo.result.toString());
                    String ret=jsonObject.getString("ret");

                    // The reply has two levels. ret "200" only means the outer envelope is valid,
                    // and data.code decides what comes next.
                    if(ret.equals("200")){
                        String data=jsonObject.getString("data");
                        Log.i("New.get",data.toString());
                        //内层-1
                        JSONObject data_objecr=new JSONObject(data);
                        //内层-1_1[获取code]
                        String code=data_objecr.getString("code");

                        // code "0" shows the list and "1" shows the server's msg. Any other code
                        // falls through without a message.
                        if (code.equals("0")){
                            //内层-1_2[获取list]
                            String new_slist=data_objecr.getString("list");
                            Log.i("News.GetList_data",data.toString());
                            Log.i("News.GetList_data1111",data);
                            Gson gson=new Gson();
                            // The TypeToken gives Gson the element type, so each entry of "list"
                            // becomes a LiFan_zixun_bean.
                            ArrayList<LiFan_zixun_bean> list=gson.fromJson(new_slist, new TypeToken<List<LiFan_zixun_bean>>() {
                            }.getType());
                            //资讯列表展示
                            new_zixun.clear();
                            // Clearing before adding replaces the old entries instead of appending
                            // a second page to them.
                            new_zixun.addAll(list);
                            // A new adapter is created and set on every success, always over the
                            // same new_zixun list.
                            liFan_List_Adapter=new LiFan_List_Adapter(getActivity(),new_zixun);
                            mListView.setAdapter(liFan_List_Adapter);
                            liFan_List_Adapter.notifyDataSetChanged();
                        }else if(code.equals("1")){
                            // Parses the data string again to read msg, which is added after the
                            // prefix in the toast.
                            String data_msg=new JSONObject(data).getString("msg");
                            ToastUtil.showToast(getActivity(),"友情提示"+data_msg);
                        }

                    }else {
                        // Every ret other than 200 shows the generic error toast. Only ret 400
                        // also logs its msg.
                        ToastUtil.showToast(getActivity(),getResources().getString(R.string.dealer_error));
                        //在此，我们主要捕捉400错误
                        if(ret.equals("400")){
                            String msg=jsonObject.getString("msg");
                            Log.i("log_400","请求资讯列表400错误提示：" + msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(),getResources().getString(R.string.dealer_error));
                }
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            DialogUtil.closeProgressDialog();
            // A network failure leaves the current list unchanged and only shows the network error
            // toast.
            ToastUtil.showToast(getActivity(),getResources().getString(R.string.networking_exceptions));
        }
    };
}
