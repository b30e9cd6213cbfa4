/*
 * Builds the home screen: a banner carousel of ads loaded over HTTP, with bundled images as the
 * fallback, a paged row of feature tiles, four service shortcuts and a city label.
 * onActivityCreated wires the views, starts the banner request and then either takes a location
 * fix or shows the saved city, and finally binds Lf_AppService. The service reports connectivity
 * changes, which go through handler to trigger a new fix or show the saved city. Location results
 * and city-picker results are both written to sp under "city" and "citychild". The location client
 * is stopped in onDestroyView and the service is unbound in onDestroy.
 */
package com.quaveza.button.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.R;
import com.quaveza.adapter.IFragmentAdapter;
import com.quaveza.base.BaseFragment;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.ADBean;
import com.quaveza.bean.ICity;
import com.quaveza.constant.Iconstant;
import com.quaveza.fragment.HomeBomFragment;
import com.quaveza.parse.BanerParse;
import com.quaveza.service.Lf_AppService;
import com.quaveza.ui.BXHtmlVeb;
import com.quaveza.ui.ByActivity;
import com.quaveza.ui.SelectCityActivity;
import com.quaveza.ui.WxActivity;
import com.quaveza.ui.XcActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.CirclePageIndicator;
import com.quaveza.widget.MViewPager;
import com.quaveza.widget.Vadapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Lifanhome_fragment extends BaseFragment implements View.OnClickListener {

    private ViewPager mPager;
    private TextView mtxt_cityname;
    private LinearLayout mPoint;
    private MViewPager viewPager;
    private Context mContext;
    private ImageView mimg_sy_bx;
    private View view;

    private TextView txt_city;

    /**
     * Six bundled banners, used when the ad request fails or returns no ads; only the first one
     * gets a target link in initDefaultBarner.
     */
    private Integer defaut[] = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4,
            R.drawable.banner5, R.drawable.banner6 };
    /**
     * Read in parallel with types in initView, so types needs at least as many entries as infoIds;
     * entries 6 and 7 repeat entries 0 and 1 in both arrays.
     */
    private Integer infoIds[] = {R.drawable.add13, R.drawable.insurance1, R.drawable.car2, R.drawable.road3,
            R.drawable.high_speed4, R.drawable.img_sy_more, R.drawable.add13, R.drawable.insurance1 };
    private Integer types [] = {5,0,1,2,3,4,5,0};
    private Integer thumbIds[] = {R.drawable.yd_one, R.drawable.yd_two };

    private SharedPrefUtil msp = null;
    private SharedPrefUtil msp1 =null;

    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Starts true, so a first report of "connected" from the service posts nothing; only a change
     * of state posts a message to handler.
     */
    private boolean conncetState=true;

    private LocationClient mLocationClient = null;
    private String SProvince;
    private String cityName;
    private Double currentLatitude;
    private Double currentLongitude;
    private String cityname;
    String Session;
    String number;
    private String UserId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_lifan_shouye, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection needs the view kept from onCreateView, so it cannot run before that method.
        ButterKnife.inject(this, view);
        mContext = getActivity();

        // The "Enum" store receives the location values written by MyLocationListener; the
        // "LoginuserBean" store supplies UserId and Session.
        msp = new SharedPrefUtil(getActivity(), "Enum");
        msp1 = new SharedPrefUtil(getActivity(), "LoginuserBean");

        cityname = msp.getString("SProvince", "");
        UserId = msp1.getString("UserId","");

        Session = msp1.getString("Session", "");
        // The views are looked up before the banner request and the location fix, because their
        // callbacks write into viewPager, mPoint and mtxt_cityname.
        GetKjInfo();
        initView(view);
        getBaner();
        // With a network a fresh fix is requested; without one the last saved "city" value is
        // shown, or a placeholder background if nothing was saved yet.
        if(Iutil.isNetWorkVisible()){
            location();
        }
        else{
            String city = sp.getString("city","");
            if(TextUtils.isEmpty(city))
                mtxt_cityname.setBackgroundResource(R.drawable.dw_img);
            else
                mtxt_cityname.setText(city);
        }
        // Binding lets later connectivity changes reach handler, which relocates when the network
        // comes back.
        bind_Service();
    }

    private void GetKjInfo() {
        mimg_sy_bx = (ImageView) view.findViewById(R.id.img_sy_bx);
        mimg_sy_bx.setOnClickListener(this);
        view.findViewById(R.id.img_sy_by).setOnClickListener(this);
        view.findViewById(R.id.img_sy_xc).setOnClickListener(this);
        view.findViewById(R.id.img_sy_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_cityname:
                // Request code 11 is matched in onActivityResult to store the chosen city.
                SelectCityActivity.launch(getActivity(),this,11);
                break;
            case R.id.img_sy_bx:
                // The insurance page opens only when Iutil.isLogin returns true; otherwise the
                // click does nothing here.
                if (Iutil.isLogin(sp,getActivity())){
                    Intent bxIntent=new Intent(getActivity(),BXHtmlVeb.class);
                    startActivity(bxIntent);
                }

                break;

            case R.id.img_sy_by:
                ByActivity.launch(getActivity());
                break;
            case R.id.img_sy_xc:
                XcActivity.launch(getActivity());
                break;
            case R.id.img_sy_wx:
                WxActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

    private void getBaner(){
        IParams p = new IParams();
        p.put("app_id",Iconstant.APP_ID);
        // BanerParse turns the response into a result; code 1 with a non-empty ad list goes to
        // initAD, and any other code, a null list or an empty list falls back to the bundled
        // banners.
        OkhttpUtil.exexuteGet("http://api.example/site/advertisement-list-app", p, new BanerParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                if(result.code==1){
                    List<ADBean> ads=(List<ADBean>)result.result;
                    if(ads!=null&&ads.size()>0)
                        initAD(ads);
                    else
                        initDefaultBarner();
                }
                else
                    initDefaultBarner();
            }
        }));
    }

    private void initDefaultBarner(){
        // One ADBean is built per bundled drawable before the list is padded the same way as in
        // initAD.
        List<ADBean> ads=new ArrayList<ADBean>();
        for(int i=0;i<defaut.length;i++){
            ADBean adb=new ADBean();
            adb.setImgPath(defaut[i]);
            if(i==0)
                adb.setToUrl("http://api.example/site/zhongan-insure-entrance");
            ads.add(adb);
        }
        // The list is padded with the last item at the front and the first at the end, so with six
        // banners A..F it becomes F,A,B,C,D,E,F,A (size 8); item 1 shows A first, and the
        // indicator gets 8 - 2 = 6 real pages.
        ADBean fir=ads.get(0);
        ADBean las=ads.get(ads.size()-1);
        ads.add(0,las);
        ads.add(fir);

        viewPager.setAdapter(new Vadapter(ads, getActivity(), viewPager));
        viewPager.relase();
        viewPager.setCurrentItem(1);
        viewPager.initStart(getActivity(), mPoint, ads.size() - 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 stores the returned "number" extra only when result data is present.
        if(requestCode==100 && resultCode==Activity.RESULT_OK)
        {
            if(data != null)
            {
                number = data.getStringExtra("number");
            }
        }
        else if(requestCode==11 && resultCode==Activity.RESULT_OK){
            // The picked city's pName goes under "city" and its name under "citychild", the same
            // keys MyLocationListener writes, so the offline fallback shows the latest value from
            // either source.
            ICity city = (ICity) data.getSerializableExtra("icity");
            sp.edit().putString("city", city.getpName()).commit();
            sp.edit().putString("citychild", city.getName()).commit();
            mtxt_cityname.setText(city.getName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pads the caller's list in place with the same wrap as initDefaultBarner, so the list grows
     * by two items.
     */
    private void initAD(List<ADBean> ads) {

        if (ads != null && ads.size() > 0) {
            ADBean fir=ads.get(0);
            ADBean las=ads.get(ads.size()-1);
            ads.add(0,las);
            ads.add(fir);

            viewPager.setAdapter(new Vadapter(ads, getActivity(), viewPager));
            viewPager.relase();
            viewPager.setCurrentItem(1);
            viewPager.initStart(getActivity(), mPoint, ads.size() - 2);
        }
    }

    private void initView(View view) {
        mtxt_cityname = (TextView) view.findViewById(R.id.txt_cityname);
        mtxt_cityname.setOnClickListener(this);

        mPoint = (LinearLayout) view.findViewById(R.id.ll_point_group);
        viewPager = (MViewPager) view.findViewById(R.id.vp);

        // One HomeBomFragment is created per infoIds entry, with "pos" taken from types and
        // "resId" from infoIds at the same index.
        List<Fragment> fs=new ArrayList<Fragment>();
        for(int i=0;i<infoIds.length;i++){
            HomeBomFragment fg=new HomeBomFragment();
            Bundle bd=new Bundle();
            bd.putInt("pos",types[i]);
            bd.putInt("resId",infoIds[i]);
            fg.setArguments(bd);
            fs.add(fg);
        }

        // The adapter uses the activity's support fragment manager rather than this fragment's
        // child manager.
        IFragmentAdapter mAdapter = new IFragmentAdapter(getActivity().getSupportFragmentManager(), fs);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // The tile pager opens on its second page.
        mPager.setCurrentItem(1);
        CirclePageIndicator mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the client here prevents later fixes from writing into a label whose view is
        // gone.
        stopListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bind_Service in onActivityCreated.
        unbind();
    }

    private boolean bound;

    private void bind_Service(){
        Intent intent=new Intent(getActivity(),Lf_AppService.class);
        // bindService's return value is kept so that unbind only tries to unbind after a
        // successful bind.
        bound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbind(){
        if(bound){
            getActivity().unbindService(serviceConnection);
            Log.i("mylog", "执行unbind()");
        }
    }

    private Lf_AppService lf_AppService;
    private ServiceConnection serviceConnection=new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to Lf_AppService.MyBinder to get the service instance and
            // register the connectivity callback.
            lf_AppService=((Lf_AppService.MyBinder)service).getService();
            lf_AppService.setOnGetConnectState(new Lf_AppService.GetConnectState() {

                @Override
                public void GetState(boolean isConnected) {
                    if(conncetState!=isConnected){
                        conncetState=isConnected;

                        if(conncetState){
                            // State changes are posted as messages, so location() and the label
                            // updates run on the Handler's thread rather than inside the service
                            // callback.
                            handler.sendEmptyMessage(1);
                        }
                        else{
                            handler.sendEmptyMessage(2);
                        }
                    }
                }
            });
        }
    };

    /**
     * 网络状态变化时重新定位，或显示已保存的城市
     */
    private Handler handler = new Handler() {
        // Message 1 (network back) starts a new fix; message 2 (network lost) shows the saved
        // "city" value, or a toast asking the user to pick a city when none is saved.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    location();
                    break;

                case 2:
                    String city=sp.getString("city", "");
                    if(TextUtils.isEmpty(city))
                        ToastUtil.showToast(getActivity(),"定位失败,请手动选择城市");
                    else
                        mtxt_cityname.setText(city);
                    break;

                default:
                    break;
            }
        }
    };

    private void location() {
        // Any running client is stopped first, so repeated calls do not leave several clients
        // reporting to myListener.
        stopListener();
        mLocationClient = new LocationClient(getActivity()); // 声明LocationClient类
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        initLocation();
        mLocationClient.start();

    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // The fix prefers network positioning, uses high-accuracy mode, asks for a single request
        // (scan span 0) and needs address data so that getProvince and getCity are filled in.
        option.setPriority(LocationClientOption.NetWorkFirst);
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回的坐标类型
        option.setCoorType("all");
        // 设置发起定位请求的间隔时间
        option.setScanSpan(0);
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
    }

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {

                // The province passes through Iutil.formatCity and is stored under "city", while
                // the city name goes under "citychild" and into the label.
                SProvince = Iutil.formatCity(location.getProvince());
                cityName = location.getCity();
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();

                sp.edit().putString("city", SProvince).commit();
                sp.edit().putString("citychild", cityName).commit();
                mtxt_cityname.setText(cityName);

                msp.putString("cityName", cityName);
                msp.putString("SProvince", SProvince);
                Log.i("cityName", cityName + "");
                // Coordinates are stored as strings, and the msp values are written in a single
                // commit after all the puts.
                msp.putString("currentLatitude", Double.toString(currentLatitude));
                msp.putString("currentLongitude", Double.toString(currentLongitude));
                msp.commit();
            }

        }

    }
    public void stopListener() {
        // Only a started client is stopped and cleared; a client that exists but was not started
        // keeps its reference.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    public void updateListener() {
        // Asks the running client for another fix; it does nothing when no client has been
        // started.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }
}
