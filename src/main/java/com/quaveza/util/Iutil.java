/*
 * Static helpers shared by the app's screens. They cover a verification-code countdown, direct
 * dialing, and picture processing on the shared executor that reports back through a Handler. They
 * also cover network and one-shot location lookups, dp/px conversion, list-picker and confirm
 * dialogs, server-envelope and expiry-date parsing, a login gate, Glide loading with an optional
 * circular crop, and fragment switching by show/hide. City resolution falls back from saved
 * preferences to a location fix to manual selection. The static flag links getLocation to its
 * callback so that one call reports at most one city.
 */
package com.quaveza.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.quaveza.R;
import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.Login_Activity;
import com.quaveza.MainActivity;
import com.quaveza.application.IApplication;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseFragment;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Version;
import com.quaveza.constant.Iconstant;
import com.quaveza.malbum.ActivityUtil;
import com.quaveza.malbum.Bimp;
import com.quaveza.ui.AdverActivity;
import com.quaveza.ui.SelectCityActivity;
import com.quaveza.widget.RefreshLayout;
import com.quaveza.widget.VersionDialog;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 项目基础工具类
 */
public class Iutil {

    /**
     * 验证码按钮60秒倒计时
     */
    public static void startMill(final TextView tvGetCode) {
	// Disabling the view stops repeat requests during the countdown, and onFinish re-enables it;
	// each tick shows whole seconds left, truncated, so 59400 ms remaining reads as 59.
	tvGetCode.setEnabled(false);
	new CountDownTimer(60 * 1000, 1000) {// 开启定时器
	    @Override
	    public void onTick(long millisUntilFinished) {
		tvGetCode.setText("请等待" + (millisUntilFinished / 1000) + "秒");
	    }

	    @Override
	    public void onFinish() {
		tvGetCode.setEnabled(true);
		tvGetCode.setText("发送验证码");
	    }
	}.start();
    }

    // 调用第三方电话
    public static void doCallPhone(String num, Context mContext) {
	// Nothing happens for a null or empty number, and any exception from startActivity, such as a
	// refused call permission, is swallowed, so the caller gets no signal either way.
	try {
	    if (!TextUtils.isEmpty(num)) {
		String number = num;
		if (number.contains("-")) {
		    // Dashes are stripped before building the tel: URI, so "010-8888-1234" dials
		    // "01088881234"; ACTION_CALL places the call without showing the dialer first.
		    number = number.replace("-", "");
		}
		mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri
			.parse("tel:" + number)));
	    }
	} catch (Exception e) {
	}
    }

    // 以当前时间毫秒数作为名称
    public static String getChildeName() {
	// Two calls within the same millisecond return the same name.
	return System.currentTimeMillis() + "";
    }

    // 对传递过来的多张图片进行压缩处理
    public static void loading(final Handler handler, Intent data) {
	// A null Intent sends no messages; otherwise the "paths" extra supplies the list, and the work
	// and its messages happen on the executor thread.
	if (data != null) {
	    final ArrayList<String> p = data.getStringArrayListExtra("paths");
	    // Compression runs on the shared executor, off the calling thread. One CODE_IMG message is
	    // sent per path, in list order.
	    IApplication.executors.submit(new Runnable() {
		@Override
		public void run() {
		    for (int i = 0; i < p.size(); i++) {
			Message message = handler.obtainMessage();
			message.what = Iconstant.CODE_IMG;
			String path = p.get(i);
			// The message carries the processed copy's path, or the original path when the file is
			// missing or cannot be decoded.
			path = roatePic(path);
			message.arg1 = 0;
			message.obj = path;
			handler.sendMessage(message);
		    }
		}
	    });
	}
    }

    /**
     * Passes an existing file through Bimp's resize, degree-read, rotate and save calls and
     * returns the saved path; a missing file or a null bitmap leaves the input path unchanged.
     */
    private static String roatePic(String path) {
	File file = new File(path);
	if (file.exists()) {
	    Bitmap bm = Bimp.revitionImageSize(path);
	    if (bm != null) {
		int degree = Bimp.readPictureDegree(path);
		Bitmap bitmap = Bimp.rotaingImageView(degree, bm);
		path = Bimp.saveBitmap(bitmap);
	    }
	}
	return path;
    }

    /**
     * True only when the connectivity service exists and an active network reports isAvailable();
     * it uses the application context, so it can be called without an Activity.
     */
    public static boolean isNetWorkVisible() {
	boolean result = false;
	ConnectivityManager connectivitymanager = (ConnectivityManager) IApplication.appContext
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	if (connectivitymanager != null) {
	    NetworkInfo networkinfo = connectivitymanager
		    .getActiveNetworkInfo();
	    if (networkinfo != null && networkinfo.isAvailable()) {
		result = true;
	    }
	}
	return result;
    }

    /**
     * A new LocationClient is made on each call and asked for address data, GPS and bd09ll
     * coordinates; the wrapper stops it before forwarding, so the caller's listener sees only the
     * first fix.
     */
    public static void location(final BDLocationListener listener) {
	final LocationClient mLocationClient = new LocationClient(
		IApplication.appContext);
	// One fix is asked for (no scan span), so the client stops once it has come.
	mLocationClient.registerLocationListener(new BDLocationListener() {
	    @Override
	    public void onReceiveLocation(BDLocation location) {
		mLocationClient.stop();
		listener.onReceiveLocation(location);
	    }
	});
	LocationClientOption option = new LocationClientOption();
	option.setIsNeedAddress(true);
	option.setAddrType("all");
	option.setOpenGps(true); // 打开gps
	option.setCoorType("bd09ll");
	mLocationClient.setLocOption(option);
	mLocationClient.start();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
     * plus 0.5 gives 18 px.
     */
    public static int dip2px(Context context, float dpValue) {
	final float scale = context.getResources().getDisplayMetrics().density;
	return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The reverse of dip2px with the same rounding: 18 px at density 1.75 is 10.29, plus 0.5 gives
     * 10 dp.
     */
    public static int px2dip(Context context, float pxValue) {
	final float scale = context.getResources().getDisplayMetrics().density;
	return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Load failures, including OutOfMemoryError, are caught and the ImageView keeps its previous
     * content.
     */
    public static void setBgs(Context mContext, int i, ImageView ivBgs) {
	try {
	    Glide.with(mContext).load(i).crossFade().centerCrop().into(ivBgs);
	} catch (Exception | OutOfMemoryError e) {
	}
    }

    /**
     * The dialog is built but not shown; the caller must call show(). A null or empty message
     * falls back to the default loading text.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
	LayoutInflater inflater = LayoutInflater.from(context);
	View v = inflater.inflate(R.layout.loading, null);
	TextView tvMsg = (TextView) v.findViewById(R.id.tipTextView);
	tvMsg.setText(TextUtils.isEmpty(msg) ? "正在加载中..." : msg);
	Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
	loadingDialog.setCancelable(true);// 可以用“返回键”取消
	loadingDialog.getWindow().setGravity(Gravity.CENTER);
	loadingDialog.setContentView(v);// 设置布局
	return loadingDialog;
    }

    /**
     * Receives the tapped row index in the list dialogs, and 1 for confirm or 0 for cancel in the
     * confirm dialogs.
     */
    public interface IDialogClickLister {
	public void itemClick(int position);
    }

    /**
     * Shows a titled list dialog at once and returns it. The width is the given dp, or 220 dp when
     * width is 0 or less. Up to 8 rows wrap their height; more rows fix it at the screen height
     * minus 100 dp. For example, 12 rows on a 1920 px screen at density 3 give 1920 - 300 = 1620
     * px. The content array is read for sizing, so it must not be null.
     */
    public static Dialog getPopDialog(final Context context,
	    final IDialogClickLister listener, final String[] content,
	    String title, int width) {
	View view = View.inflate(context, R.layout.ye_dialog, null);
	final Dialog popWindow = new Dialog(context, R.style.Dialog_loading);
	ListView lvDialog = (ListView) view.findViewById(R.id.lv_dialog);
	TextView name = (TextView) view.findViewById(R.id.tv_name);

	name.setText(title);
	lvDialog.setAdapter(new BaseAdapter() {
	    @Override
	    public long getItemId(int position) {
		return 0;
	    }

	    @Override
	    public Object getItem(int position) {
		return null;
	    }

	    @Override
	    public int getCount() {
		return content == null ? 0 : content.length;
	    }

	    @Override
	    public View getView(final int position, View convertView,
		    ViewGroup parent) {
		View view = View.inflate(context, R.layout.dialog_item, null);
		TextView tvContent = (TextView) view
			.findViewById(R.id.tv_content);
		tvContent.setText(content[position]);

		return view;
	    }
	});
	lvDialog.requestFocus();
	lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// The listener is called before the dialog closes and is not null-checked here, unlike in
		// the confirm dialogs.
		listener.itemClick(position);
		popWindow.dismiss();
	    }
	});
	RelativeLayout.LayoutParams lp = null;
	if (content.length <= 8) {
	    lp = new RelativeLayout.LayoutParams(dip2px(context,
		    width > 0 ? width : 220), RelativeLayout.LayoutParams.WRAP_CONTENT);
	} else {
	    lp = new RelativeLayout.LayoutParams(dip2px(context,
		    width > 0 ? width : 220), ActivityUtil
		    .getScreenPixel(context).heightPixels
		    - dip2px(context, 100));
	}
	popWindow.setContentView(view, lp);
	popWindow.setCancelable(true);
	popWindow.setCanceledOnTouchOutside(true);
	popWindow.show();
	return popWindow;
    }

    /**
     * Same layout, sizing and click behaviour as the array version, with rows and the 8-row
     * threshold taken from a List.
     */
    public static Dialog getPopDialog(final Context context,
	    final IDialogClickLister listener, final List<String> content,
	    String title, int width) {
	View view = View.inflate(context, R.layout.ye_dialog, null);
	final Dialog popWindow = new Dialog(context, R.style.Dialog_loading);
	ListView lvDialog = (ListView) view.findViewById(R.id.lv_dialog);
	TextView name = (TextView) view.findViewById(R.id.tv_name);
	name.setText(title);
	lvDialog.setAdapter(new BaseAdapter() {
	    @Override
	    public long getItemId(int position) {
		return 0;
	    }

	    @Override
	    public Object getItem(int position) {
		return null;
	    }

	    @Override
	    public int getCount() {
		return content == null ? 0 : content.size();
	    }

	    @Override
	    public View getView(final int position, View convertView,
		    ViewGroup parent) {
		View view = View.inflate(context, R.layout.dialog_item, null);
		TextView tvContent = (TextView) view
			.findViewById(R.id.tv_content);
		tvContent.setText(content.get(position));
		return view;
	    }
	});
	lvDialog.requestFocus();
	lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		listener.itemClick(position);
		popWindow.dismiss();
	    }
	});
	RelativeLayout.LayoutParams lp = null;
	if (content.size() <= 8) {
	    lp = new RelativeLayout.LayoutParams(dip2px(context,
		    width > 0 ? width : 220), RelativeLayout.LayoutParams.WRAP_CONTENT);
	} else {
	    lp = new RelativeLayout.LayoutParams(dip2px(context,
		    width > 0 ? width : 220), ActivityUtil
		    .getScreenPixel(context).heightPixels
		    - dip2px(context, 100));
	}
	popWindow.setContentView(view, lp);
	popWindow.setCancelable(true);
	popWindow.setCanceledOnTouchOutside(true);
	popWindow.show();
	return popWindow;
    }

    /**
     * Confirm reports 1 and then dismisses; cancel dismisses and then reports 0. Dismissing with
     * back or an outside tap calls the listener with neither value. The listener may be null.
     */
    public static Dialog getConfirmDialog(final Context context,// 上下文对象
	    final IDialogClickLister listener,// 监听事件
	    String title) {
	final Dialog popWindow = new Dialog(context, R.style.Dialog_loading);
	View v = View.inflate(context, R.layout.dialog_confirm, null);

	TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
	TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
	TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);

	tvTitle.setText(title);
	tvConfirm.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (listener != null) {
		    listener.itemClick(1);
		}
		popWindow.dismiss();
	    }

	});
	tvCancle.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		popWindow.dismiss();
		if (listener != null) {
		    listener.itemClick(0);
		}

	    }

	});
	popWindow.setContentView(v);
	popWindow.setCancelable(true);
	popWindow.setCanceledOnTouchOutside(true);
	popWindow.show();

	return popWindow;
    }

    /**
     * Same as getConfirmDialog, but non-empty confirm or cancel labels replace the layout's text.
     * A non-empty color such as "#FF3300" is applied to both buttons, and a string
     * Color.parseColor rejects throws IllegalArgumentException to the caller.
     */
    public static Dialog getConfirmDialogByStyle(final Context context,// 上下文对象
	    final IDialogClickLister listener,// 监听事件
	    String title, String confirm, String cancle, String color) {
	final Dialog popWindow = new Dialog(context, R.style.Dialog_loading);
	View v = View.inflate(context, R.layout.dialog_confirm, null);

	TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
	TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
	TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
	if (!TextUtils.isEmpty(confirm)) {
	    tvConfirm.setText(confirm);
	}

	if (!TextUtils.isEmpty(cancle)) {
	    tvCancle.setText(cancle);
	}
	if (!TextUtils.isEmpty(color)) {
	    tvCancle.setTextColor(Color.parseColor(color));
	    tvConfirm.setTextColor(Color.parseColor(color));
	}

	tvTitle.setText(title);
	tvConfirm.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (listener != null) {
		    listener.itemClick(1);
		}
		popWindow.dismiss();
	    }

	});
	tvCancle.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		popWindow.dismiss();
		if (listener != null) {
		    listener.itemClick(0);
		}

	    }

	});
	popWindow.setContentView(v);
	popWindow.setCancelable(true);
	popWindow.setCanceledOnTouchOutside(true);
	popWindow.show();

	return popWindow;
    }

    /**
     * 设置有效日期
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String format(String time) {

	// Returns "" for empty input or a date that does not parse as yyyy-MM-dd.
	String timeStr = "";
	if (TextUtils.isEmpty(time)) {
	   return "";
	}
	
	try {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    long millionSeconds = sdf.parse(time).getTime();// 毫秒
	    // The difference runs from now until midnight at the start of the expiry date, in the
	    // default time zone.
	    long cur = millionSeconds - new Date().getTime();
	   
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(millionSeconds);
	    int day = calendar.get(Calendar.DAY_OF_MONTH);
	    int month = calendar.get(Calendar.MONTH) + 1;
	    // Whole days are truncated and then 1 is added: 2.5 days ahead gives 2 + 1 = 3, and 10
	    // hours past midnight of the expiry day gives 0 + 1 = 1.
	    int also = (int) (cur / 1000 / 60 / 60 / 24) + 1;
	    // Dates further in the past are clamped to 0, so the message never shows a negative count.
	    also = (also < 0 ? 0 : also);
	    // Month, day and remaining days below 10 get a leading zero, so 5 days reads "05天".
	    timeStr = "您的车险到期时间为" + calendar.get(Calendar.YEAR) + "年"
		    + (month < 10 ? ("0"+ month) : month) + "月"
		    + (day < 10 ? ("0"+ day) : day) + "日"
		    + "，距离到期日还剩" + (also < 10 ? ("0"+ also) : also) + "天。";
	    
	} catch (ParseException e) {
	}
	return timeStr;
    }

    public static String formatCity(String city) {
	// Drops the last character, so "广东省" becomes "广东". Strings of length 0 or 1 and null
	// (a fix without an address) are returned unchanged.
	if (city != null && city.length() > 1) {
	    city = city.substring(0, city.length() - 1);
	}
	return city;
    }

    // 获取距离到期还有多久
    public static int getAlso(String time) {
	// The day count uses the same truncate-plus-one rule as format but without clamping, so past
	// dates give zero or negative values; empty or unparseable input gives -1.
	if (!TextUtils.isEmpty(time)) {
	    try {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long millionSeconds = sdf.parse(time).getTime();// 毫秒
		long cur = millionSeconds - new Date().getTime();
		int also = (int) (cur / 1000 / 60 / 60 / 24) + 1;
		return also;
	    } catch (ParseException e) {
	    }
	}
	return -1;
    }

    /**
     * Reads ret and msg from the top level, then code and msg (as tip) from the "data" object, and
     * returns data.info. Any exception returns null, and the fields already filled on data stay
     * set.
     */
    public static JSONObject parseBase(String rs, BaseParse.IData data) {
	JSONObject object = null;
	try {
	    JSONObject obj = new JSONObject(rs);
	    LogUtils.e(obj.toString());
	    data.ret = JsonUtils.getJsonInt(obj, "ret");
	    data.msg = JsonUtils.getJsonString(obj, "msg");
	    JSONObject mobj = JsonUtils.getJsonObject(obj, "data");
	    data.code = JsonUtils.getJsonInt(mobj, "code");
	    data.tip=JsonUtils.getJsonString(mobj, "msg");
	    object= JsonUtils.getJsonObject(mobj, "info");
	} catch (Exception e) {
	}
	return object;
    }//解析基本类型

    /**
     * The same envelope parse as parseBase, except that the whole "data" object is returned
     * instead of its "info" child; on any exception it returns null.
     */
    public static JSONObject parseBases(String rs, BaseParse.IData data) {
	JSONObject mobj = null;
	try {
	    JSONObject obj = new JSONObject(rs);
	    LogUtils.e(obj.toString());
	    data.ret = JsonUtils.getJsonInt(obj, "ret");
	    data.msg = JsonUtils.getJsonString(obj, "msg");
	    mobj = JsonUtils.getJsonObject(obj, "data");
	    data.code = JsonUtils.getJsonInt(mobj, "code");
	    data.tip=JsonUtils.getJsonString(mobj, "msg");
	} catch (Exception e) {
	    mobj = null;
	}
	return mobj;
    }

    /**
     * A 300 dp list of the fixed Iconstant.CITYS names, shown when automatic city detection fails;
     * the listener gets the index into that array.
     */
    public static Dialog showCityDialog(Context mContext, IDialogClickLister l) {
	return getPopDialog(mContext, l, Iconstant.CITYS,
		"获取城市失败,请手动选择城市",300);
    }

    // 是否登录
    public static boolean isLogin(SharedPreferences sp, final Context mcontext) {
	// An empty saved user id counts as logged out. The prompt opens the login screen only on
	// confirm (1), and the method returns false at once without waiting for the user's choice.
	if (TextUtils.isEmpty(sp.getString(Iconstant.SP_KEY_UID, ""))) {
	    getConfirmDialog(mcontext, new IDialogClickLister() {
		@Override
		public void itemClick(int pos) {
		    if (pos == 1) {
			mcontext.startActivity(new Intent(mcontext,
				Login_Activity.class));
		     }
			
		    }
				
	    }, "您还未登陆，现在去登录？");
	    return false;
	}
	return true;
    }
    public static boolean isLoginBoolean(final Context mcontext) {
    	// Same check as isLogin, but it opens the Iconstant.SP_NAME preferences itself instead of
    	// taking them from the caller.
    	SharedPreferences sp=mcontext.getSharedPreferences(Iconstant.SP_NAME, Context.MODE_PRIVATE);
   	 if (TextUtils.isEmpty(sp.getString(Iconstant.SP_KEY_UID, ""))) {
   	    getConfirmDialog(mcontext, new IDialogClickLister() {
   		@Override
   		public void itemClick(int pos) {
   		    if (pos == 1) {
   			mcontext.startActivity(new Intent(mcontext,
   				Login_Activity.class));
   		     }
   			
   		    }
   				
   	    }, "您还未登陆，现在去登录？");
   	    	 return false;
   	 }
   	return true;
    }

    public static void loadImgUrl(Context mContext, String avatar, ImageView iv) {
	// The same drawable serves as placeholder during loading and as the image on failure.
	Glide.with(mContext).load(avatar).centerCrop().crossFade()
		.placeholder(R.drawable.image_unloder)
		.error(R.drawable.image_unloder).into(iv);
    }
    // 通过自定义Target加载图片
    public static void loadImgUrlListen(Context mContext, String avatar, final ImageView iv) {
	// Unlike loadImgUrl, no placeholder is set, so only a failed load shows the fallback drawable.
	Glide.with(mContext).load(avatar).centerCrop().crossFade()
		.error(R.drawable.image_unloder)
		.into(new GlideDrawableImageViewTarget(iv){
		    @Override
		    public void onResourceReady(GlideDrawable drawable,
			    GlideAnimation anim) {
			
			super.onResourceReady(drawable, anim);
		    }
		});
    }

    public static void loadImgUrlCircle(Context mContext, String avatar,
	    ImageView iv) {
	// Applies the circular crop after centerCrop, with the shared drawable as both placeholder and
	// error image.
	Glide.with(mContext).load(avatar).centerCrop().crossFade()
		.error(R.drawable.image_unloder)
		.placeholder(R.drawable.image_unloder)
		.transform(new CircleTransform(mContext)).into(iv);
    }

    public static void loadImgUrlCircle(Context mContext, String avatar,
	    ImageView iv, int errorId) {
	// The caller chooses the error drawable, and no placeholder is shown while loading.
	Glide.with(mContext).load(avatar).centerCrop().crossFade()
		.error(errorId).transform(new CircleTransform(mContext))
		.into(iv);
    }

    public static void loadImgSource(Context mContext, int id, ImageView iv) {
	Glide.with(mContext).load(id).centerCrop().crossFade()
		.error(R.drawable.image_unloder).into(iv);
    }

    public static void loadImgFile(Context mContext, String filePath,
	    ImageView iv) {
	// The path is wrapped in a File, so a missing file shows the error drawable rather than
	// loading from a URL.
	Glide.with(mContext).load(new File(filePath)).centerCrop().crossFade()
		.error(R.drawable.image_unloder).into(iv);
    }

    /**
     * Only pos is shown and every other index is hidden, each in its own transaction; a pos
     * outside the list hides every fragment.
     */
    public static void change(int pos, List<BaseFragment> mFragments,
	    FragmentManager manager, int containerViewId) {
	for (int i = 0; i < mFragments.size(); i++) {
	    if (i == pos) {
		Iutil.showFragment(i, manager, mFragments, containerViewId);
	    } else {
		Iutil.hideFragment(i, manager, mFragments);
	    }
	}
    }

    private static void hideFragment(int pos, FragmentManager manager,
	    List<BaseFragment> mFragments) {
	// 开启事务
	FragmentTransaction currFragmentTransaction = manager
		.beginTransaction();
	Fragment currFragment = mFragments.get(pos);
	// onPause is invoked directly on every non-selected fragment, even one never added; hide and
	// commit happen only for added ones.
	currFragment.onPause();
	if (currFragment.isAdded()) {
	    // 隐藏当前的fragment
	    currFragmentTransaction.hide(currFragment);
	    // 保存创建的fragment状态,提交事务
	    currFragmentTransaction.commitAllowingStateLoss();
	}
    }

    private static void showFragment(int pos, FragmentManager manager,
	    List<BaseFragment> mFragments, int containerViewId) {
	FragmentTransaction startFragmentTransaction = manager
		.beginTransaction();
	// 获取指定位置的fragment
	Fragment startFragment = mFragments.get(pos);
	// The first selection adds the fragment to the container, and later selections call onResume
	// and show it. Fragments are never removed, so each one keeps its views and state between
	// switches.
	if (!startFragment.isAdded()) {
	    startFragmentTransaction.add(containerViewId, startFragment);
	} else {
	    startFragment.onResume();
	    startFragmentTransaction.show(startFragment);
	}
	// 提交事务
	startFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same show/hide switching as change, for a list of plain support Fragments.
     */
    public static void change2(int pos, List<Fragment> mFragments,
	    FragmentManager manager, int containerViewId) {
	for (int i = 0; i < mFragments.size(); i++) {
	    if (i == pos) {
		Iutil.showFragment2(i, manager, mFragments, containerViewId);
	    } else {
		Iutil.hideFragment2(i, manager, mFragments);
	    }
	}
    }

    private static void hideFragment2(int pos, FragmentManager manager,
	    List<Fragment> mFragments) {
	// 开启事务
	FragmentTransaction currFragmentTransaction = manager
		.beginTransaction();
	Fragment currFragment = mFragments.get(pos);
	currFragment.onPause();
	if (currFragment.isAdded()) {
	    // 隐藏当前的fragment
	    currFragmentTransaction.hide(currFragment);
	    // 保存创建的fragment状态,提交事务
	    currFragmentTransaction.commitAllowingStateLoss();
	}
    }

    private static void showFragment2(int pos, FragmentManager manager,
	    List<Fragment> mFragments, int containerViewId) {
	FragmentTransaction startFragmentTransaction = manager
		.beginTransaction();
	// 获取指定位置的fragment
	Fragment startFragment = mFragments.get(pos);
	if (!startFragment.isAdded()) {
	    startFragmentTransaction.add(containerViewId, startFragment);
	} else {
	    startFragment.onResume();
	    startFragmentTransaction.show(startFragment);
	}
	// 提交事务
	startFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reset to 0 by each getLocation call and raised on the first fix that has a city, so later
     * fixes cannot call the listener again.
     */
    private static int flag;
    private static Dialog cityDdialog = null;

    public static void getLocation(final CityLocListener listener) {
	flag = 0;
	location(new BDLocationListener() {
	    @Override
	    public void onReceiveLocation(BDLocation location) {
		if (location != null) {
		    String province = location.getProvince();
		    // The province is trimmed by formatCity, while the city name is passed on as received.
		    province = formatCity(province);
		    String city = location.getCity();
		    // A fix without a city name is ignored, so if the single fix lacks one, the listener
		    // is never called.
		    if (!TextUtils.isEmpty(city) && flag == 0) {
			flag++;
			if (listener != null) {
			    listener.cityOk(province, city);
			}
		    }
		}
	    }
	});
    }

    /**
     * Resolution order: a saved city in the activity's preferences is reported at once, with its
     * saved province. Otherwise a location lookup runs when a network is available. With no
     * network, a toast is shown and the city picker is started for result with CODE_ACT_RESULT.
     */
    public static void checkCity(CityLocListener listener, BaseActivity act) {
	String pro = act.sp.getString(Iconstant.SP_KEY_CITY, "");
	String city = act.sp.getString(Iconstant.SP_KEY_CITY_CHILD, "");
	if (!TextUtils.isEmpty(city)) {
	    if (listener != null) {
		listener.cityOk(pro, city);
	    }
	} else {
	    if (isNetWorkVisible()) {
		getLocation(listener);
	    } else {
		ToastUtil.showToast(act, "当前网络状况不好,请检查您的网络");
		SelectCityActivity.launch(act, Iconstant.CODE_ACT_RESULT);
	    }
	}
    }

    public interface CityLocListener {
	public void cityOk(String province, String city);
    }

    public interface CityOkLister {
	public void cityOk(String city);
    }

    /**
     * 获取汉字首字母(大写)
     * 
     * @param city
     *            - String 城市
     * @return string - String 大写首字母
     */
    public static String getPinyinFirst(String city) {
	// Takes the first character of the parser's spelling and upper-cases it; anything that is not
	// a single A–Z letter, including an empty spelling, becomes "#".
	String sortString = CharacterParser.getInstance().getSelling(city);
	if (!TextUtils.isEmpty(sortString)) {
	    sortString = sortString.substring(0, 1).toUpperCase();
	}
	// 正则表达式，判断首字母是否是英文字母
	if (!sortString.matches("[A-Z]")) {
	    sortString = "#";
	}
	return sortString;
    }

    /**
     * 获取汉字拼音(大写)
     * 
     * @param city
     *            - String 城市
     * @return result - String 大写首字母
     */
    public static String getPinyin(String city) {
	// Builds the result from the first letter of each character's spelling, with "#" for
	// characters that give no letter; "重庆" is special-cased to return "CQ" directly.
	if (!"重庆".equals(city)) {
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < city.length(); i++) {
		sb.append(getPinyinFirst(String.valueOf(city.charAt(i))));
	    }
	    return sb.toString().trim();
	} else {
	    return "CQ";
	}
    }

    public static void handleWorkData(final BaseParse.IData result,
	    final List<?> adList, final BaseAdapter adapter, final int page,
	    final RefreshLayout layout) {
	// Applies the result after a fixed 1000 ms delay. Rows are added only when code is 0 and ret is
	// 200; page 1 of such a result replaces the old rows, so an empty first page shows an empty
	// list. The refreshing and loading flags are reset in every case.
	layout.postDelayed(new Runnable() {

	    // The result list is cast unchecked to List<Object> so its rows can be appended to the
	    // adapter's list whatever its element type.
	    @SuppressWarnings("unchecked")
	    @Override
	    public void run() {
		if (result.code == Iconstant.CODE_IHTTP_OK) {
		    if (result.ret == Iconstant.CODE_HTTP_OK) {
			List<?> mils = (List<?>) result.result;
			if (page == 1) {
			    adList.clear();
			}
			if (mils != null && mils.size() > 0) {
			    ((List<Object>) adList).addAll(mils);
			}
			adapter.notifyDataSetChanged();
		    }
		}
		layout.setRefreshing(false);
		layout.setLoading(false);
	    }
	}, 1000);
    }

    public static void closeKey(Activity act) {
	// The keyboard is hidden through the focused view's window token; with no focused view, or no
	// token or input service, nothing happens.
	InputMethodManager im = (InputMethodManager) act
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	View view = act.getCurrentFocus();
	if (view != null) {
	   
	    IBinder binder = view.getApplicationWindowToken();
	    if (binder != null && im != null && view != null) {
		im.hideSoftInputFromWindow(binder,
			InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
    }

    public static void firstFresh(final SwipeRefreshLayout mSwipeLayout,
	    SwipeRefreshLayout.OnRefreshListener listener) {
	// setRefreshing(true) shows the spinner but does not notify the OnRefreshListener, so
	// onRefresh is called directly to start the first load.
	mSwipeLayout.setProgressViewOffset(false, 0, Iconstant.PTF_OFFSET);
	mSwipeLayout.setRefreshing(true);
	listener.onRefresh();
    }
    public static void getVersionHome(final MainActivity mContext){
	// Requests Version.GetLatest for this app id. parseJson turns the envelope's info object into
	// a Version, and onResult shows the update dialog when both code and ret indicate success.
	IParams p=new IParams();
	p.put("platform", "Android");
	p.put("app_id", Iconstant.APP_ID);
	OkhttpUtil.exexute("Version.GetLatest", p, new BaseParse(new IHttpResListener() {
	    @Override
	    public void onResult(BaseParse.IData result) {
		if((result.code==Iconstant.CODE_IHTTP_OK)&&(result.ret==Iconstant.CODE_HTTP_OK)){
		 final Version version=(Version) result.result;
		 // Any difference from the installed version name triggers the dialog, whether the
		 // server's version is newer or not.
		 if(!ActivityUtil.getVersionName(mContext).equals(version.getVersionName())){
		  new VersionDialog(mContext, R.style.dialog,version).show();
		  }
		 }
	      }
	    }) {
	@Override
	public BaseParse.IData parseJson(String json, BaseParse.IData data) {
	    // Fields missing from info come from the JsonUtils getters; an exception leaves
	    // data.result unset and is swallowed before the base parse runs.
	    try {
	    	JSONObject obj=Iutil.parseBase(json, data);
	    	Version version = new Version();
	    	version.setVersionCode(JsonUtils.getJsonLong(obj, "version_identifier"));
	    	version.setVersionName(JsonUtils.getJsonString(obj, "version_number"));
	    	version.setUrl(JsonUtils.getJsonString(obj, "download_url"));
	    	JsonUtils.getJsonString(obj, "update_time");
	    	version.setDescription(JsonUtils.getJsonString(obj, "update_log"));
	    	data.result = version;
	    } catch (Exception e) {
	    }
	return super.parseJson(json, data);
       }
	});
    }	
    
    public static void launch(Context mContext) {
    	// The user id comes from the "LoginuserBean" preferences and the dealer id from
    	// "DealerBean"; an empty dealer id is sent as "0".
    	SharedPrefUtil msp1 = new SharedPrefUtil(mContext, "LoginuserBean");
    	SharedPrefUtil msp2 = new SharedPrefUtil(mContext, "DealerBean");		
			
		String dear =  msp2.getString("deale_id1", "");
		String user_id = msp1.getString("UserId", "");
		if(dear.equals("")) {
			dear = "0";
		}
		String url = "https://portal.example" + "/site/zhongan-insure-entrance";
		String dealer_id = dear;
		// The user_id value joins the user id, a fixed 3 and the dealer id with "|", so user "42"
		// with no dealer gives "?user_id=42|3|0&app_id=3".
		url += "?user_id=" + user_id + "|" + "3" + "|" + dealer_id ;
		url += "&app_id=" + 3;
		AdverActivity.launch(mContext, url);
	}
    /**
     * Glide transformation that cuts the largest centred circle out of the image and leaves the
     * corners transparent.
     */
    public static class CircleTransform extends BitmapTransformation {
	public CircleTransform(Context context) {
	    super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
		int outWidth, int outHeight) {
	    return circleCrop(pool, toTransform);
	}

	private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
	    if (source == null)
		return null;
	    // The centred square uses the shorter side: a 300x200 source gives size 200, x = 50 and y
	    // = 0.
	    int size = Math.min(source.getWidth(), source.getHeight());
	    int x = (source.getWidth() - size) / 2;
	    int y = (source.getHeight() - size) / 2;
	    Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
	    // A pooled bitmap of the right size is reused when Glide has one; otherwise a new
	    // ARGB_8888 bitmap is made so the area outside the circle can hold transparency.
	    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
	    if (result == null) {
		result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	    }
	    Canvas canvas = new Canvas(result);
	    Paint paint = new Paint();
	    // CLAMP tiling is safe because the circle never reaches past the square's edges; only the
	    // disc of radius size/2 is painted.
	    paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP,
		    Shader.TileMode.CLAMP));
	    paint.setAntiAlias(true);
	    float r = size / 2f;
	    canvas.drawCircle(r, r, r, paint);
	    return result;
	}

	@Override
	public String getId() {
	    // The class name serves as the cache key, so every CircleTransform instance shares cached
	    // results.
	    return getClass().getName();
	}
    }

   
}
