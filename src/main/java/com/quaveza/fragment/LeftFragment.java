/*
 * Side menu fragment that shows the login state and opens the app's screens from its menu entries.
 * onCreateView inflates layout_menu, binds the fields and styles the icon-font labels. onResume
 * then reads the saved login values and sets biaoshi and the login label, and onClick uses those
 * values to pick a destination. Because the login state is read again at every resume, the choices
 * in onClick follow the latest stored values.
 */
package com.quaveza.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.Login_Activity;
import com.quaveza.R;
import com.quaveza.ui.MyBaoXianActivity;
import com.quaveza.util.DialogUtil;

/**
 * 左边 侧移动逻辑
 * 
 */
@SuppressLint("NewApi")
public class LeftFragment extends Fragment {

	// 创建Fragment 导航栏中控件
	@InjectView(R.id.txt_set)
	TextView mtxt_set;
	@InjectView(R.id.txt_Mycar)
	TextView mtxt_Mycar;
	@InjectView(R.id.txt_mylin)
	TextView mtxt_mylin;
	@InjectView(R.id.txt_Maintenancerecords)
	TextView mtxt_Maintenancerecords;
	@InjectView(R.id.txt_mycars)
	TextView mtxt_mycars;
	@InjectView(R.id.txt_Rescuerecord)
	TextView mtxt_Rescuerecord;
	@InjectView(R.id.txt_Myinsurance)
	TextView mtxt_Myinsurance;
	@InjectView(R.id.txt_Setup)
	TextView mtxt_Setup;
	@InjectView(R.id.txt_mainten)
	TextView mtxt_mainten;
	@InjectView(R.id.txt_rescuer)
	TextView mtxt_rescuer;
	@InjectView(R.id.rel_login)
	RelativeLayout mrel_login;
	@InjectView(R.id.txt_Messagecenter)
	TextView mtxt_Messagecenter;
	@InjectView(R.id.txt_longo)
	TextView mtxt_longo;
	@InjectView(R.id.txt_msg)
	TextView mtxt_msg;

	View view;

	private Intent intent;

	// sharedpreferences 定义的变量
	private SharedPrefUtil msp = null;
	/**
	 * Login state set in onResume: 1 when no phone number is stored, 2 otherwise; rel_login clicks
	 * branch on it.
	 */
	int biaoshi;
	String mobile_num;
	String user_id;
	/**
	 * Empty when no session is stored; the txt_Mycar entry opens its screen only when this is
	 * non-empty.
	 */
	String session;

	// 广播 action
	public static final String LEGT_BROACTION = "left_userphone_action";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.layout_menu, null);

		// Must come before GetInitInFo, which uses the injected TextViews; without it they are
		// still null.
		ButterKnife.inject(this, view);

		GetInitInFo();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 实例化SharedPref资源，以便取出存的数据
		msp = new SharedPrefUtil(this.getActivity(), "LoginuserBean");
		// The stored login values are read on every resume, so a login or logout elsewhere shows
		// here when the main screen comes back. Each key defaults to an empty string.
		mobile_num = msp.getString("User_phonenumber", "");
		user_id = msp.getString("UserId", "");
		session = msp.getString("Session", "");

		// Example: with no User_phonenumber key, the empty default gives biaoshi 1 and the
		// login/register label; a stored number gives biaoshi 2 and shows that number.
		if (mobile_num.equals("")) {
			biaoshi = 1; // 状态
			mtxt_longo.setText("登陆/注册");
		} else {
			biaoshi = 2;
			mtxt_longo.setText(mobile_num);
		}
	}

	/**
	 * Creates a Typeface from iconfont.ttf in the assets on each call and applies it to the six
	 * label TextViews, together with text size 32 and the same alpha, so their text is drawn with
	 * that font.
	 */
	public void GetInitInFo() {

		Typeface iconfont = Typeface.createFromAsset(getActivity()
				.getAssets(), "iconfont/iconfont.ttf");

		
		mtxt_msg.setTextSize(32f);
		mtxt_msg.setAlpha(222f);
		mtxt_msg.setTypeface(iconfont);

		mtxt_mycars.setTextSize(32f);
		mtxt_mycars.setAlpha(222f);
		mtxt_mycars.setTypeface(iconfont);

		mtxt_rescuer.setTextSize(32f);
		mtxt_rescuer.setAlpha(222f);
		mtxt_rescuer.setTypeface(iconfont);

		mtxt_mainten.setTextSize(32f);
		mtxt_mainten.setAlpha(222f);
		mtxt_mainten.setTypeface(iconfont);

		mtxt_mylin.setTextSize(32f);
		mtxt_mylin.setAlpha(222f);
		mtxt_mylin.setTypeface(iconfont);

		mtxt_set.setTextSize(32f);
		mtxt_set.setAlpha(222f);
		mtxt_set.setTypeface(iconfont);
	}

	@OnClick({R.id.rel_login, R.id.txt_Messagecenter, R.id.txt_Mycar,
			R.id.txt_Rescuerecord, R.id.txt_Maintenancerecords,
			R.id.txt_Myinsurance, R.id.txt_Setup, })
	void onClick(View v) {
		switch (v.getId()) {

		case R.id.rel_login: // 个人设置
			// biaoshi is 0 until onResume runs, and 0 falls to the else branch. After a resume, 1
			// opens Login_Activity and 2 opens PersonalsettingsActivity.
			if (biaoshi == 1) {
				intent = new Intent(getActivity(), Login_Activity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), PersonalsettingsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.txt_Messagecenter: // 消息中心
			
			intent = new Intent(getActivity(), MessagecenterActivity.class);
			startActivity(intent);
			break;
		case R.id.txt_Mycar: // 我的爱车

			// Login is judged here by session, not by biaoshi, so a stored phone number without a
			// session still gets the DialogUtil dialog instead of MyCarActivity.
			if (session.equals("")) {
				DialogUtil.GetDialogs(getActivity());
			} else {
				intent = new Intent(getActivity(), MyCarActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.txt_Rescuerecord: // 救援记录
			intent = new Intent(getActivity(), HelpRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.txt_Maintenancerecords: // 维修记录
			intent = new Intent(getActivity(), BreRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.txt_Myinsurance: // 我的保险
			intent = new Intent(getActivity(), MyBaoXianActivity.class);
			startActivity(intent);
			break;
		case R.id.txt_Setup:

			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
