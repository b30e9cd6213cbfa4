/*
 * Serves two settings pages from one layout, chosen by the "item" extra given to launch: 13 shows
 * the message-notification switches, and 14 shows account and security with a change-password row.
 * On page 13, all five switch rows send their clicks to one SlideButton created in code, and
 * GetLin_13 picks which change listener it gets. On page 14, clicks go to onClick, which opens
 * UpdatePassword. Any other item, including the -1 default, shows the page with neither section's
 * visibility set and no header set up.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.fragment.UpdatePassword;
import com.quaveza.view.SlideButton;

public class MessageAlertAct extends BaseActivity implements View.OnClickListener {
	String user_id;
	private SlideButton slideButton;
	/**
	 * 传递数据的参数
	 */
	private int mitem = 0;// itemnumber
	/**
	 * Opened on the preferences file LoginuserBean during onCreate, where the stored phone number
	 * is read into user_phonenum with an empty-string default.
	 */
	private SharedPrefUtil msp = null;
	String session;
	String user_phonenum;// 电话号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_messagealert);
		
		// A single SlideButton built in code, not found in the layout, is the click listener for
		// every switch row, so all five rows share this object and its one change listener.
		slideButton = new SlideButton(this);
		// Falls back to -1 when the extra is missing, which lands in the default case below.
		mitem = getIntent().getIntExtra("item",-1);
         msp = new SharedPrefUtil(this, "LoginuserBean");
        user_phonenum = msp
                .getString("User_phonenumber", "");

		switch (mitem) {
		case 13:
			initHeader(this,"","消息提醒","",this);
			findViewById(R.id.lin_13).setVisibility(View.VISIBLE);
			findViewById(R.id.lin_14).setVisibility(View.GONE);
			findViewById(R.id.sind_xxtx).setOnClickListener(slideButton);
			findViewById(R.id.slid_ls).setOnClickListener(slideButton);
			findViewById(R.id.slid_gd).setOnClickListener(slideButton);
			findViewById(R.id.slid_ltgg).setOnClickListener(slideButton);
			findViewById(R.id.slid_dn).setOnClickListener(slideButton);
			

			
			// Called once with sind_xxtx, so the listener installed at startup is case 0.
			GetLin_13(findViewById(R.id.sind_xxtx));
			break;
		case 14:
			initHeader(this,"", "账号与安全",	"", this);
			findViewById(R.id.lin_14).setVisibility(View.VISIBLE);
			findViewById(R.id.lin_13).setVisibility(View.GONE);

			findViewById(R.id.rel_modifypassword).setOnClickListener(this);

			break;
		default:
			break;
		}
	}
	
	/**
	 * 开关按钮
	 * @param V
	 */
	public void GetLin_13(View V){
	
	// sind_xxtx maps to 0, slid_ls to 1, and the other three rows to 2.
	switch (V.getId()) {
	case R.id.sind_xxtx:
		setSlidListener(0);

		break;
	case R.id.slid_ls:
		setSlidListener(1);

		break;
	case R.id.slid_gd:
		setSlidListener(2);
		break;
	case R.id.slid_ltgg:
		setSlidListener(2);
		break;
	case R.id.slid_dn:
		setSlidListener(2);
		break;

	default:
		break;
	}
	}
	/**
	 * Replaces the SlideButton's change listener; each branch logs and toasts 开 or 关 for the new
	 * state, so item only picks a branch, and the three branches do the same.
	 */
	public void setSlidListener(final int item) {
		slideButton.setOnChangeListener(new SlideButton.OnChangeListener() {
			@Override
			public void onChange(SlideButton sb, boolean state) {
				switch (item) {
				case 0:
					Log.d("switchButton", state ? "开" : "关");
					Toast.makeText(MessageAlertAct.this,(state ? "开" : "关"), Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Log.d("switchButton", state ? "开" : "关");
					Toast.makeText(MessageAlertAct.this,(state ? "开" : "关"), Toast.LENGTH_SHORT).show();
				
					break;
				case 2:
					Log.d("switchButton", state ? "开" : "关");
					Toast.makeText(MessageAlertAct.this,(state ? "开" : "关"), Toast.LENGTH_SHORT).show();
				
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * item selects the page: 13 or 14; any other value opens a page with no section set up.
	 */
	public static void launch(Context ctx, int item) {
		Intent intent = new Intent(ctx, MessageAlertAct.class);
		intent.putExtra("item", item);
		ctx.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		// Registered only for page 14, where the modify-password row is visible.
		case R.id.rel_modifypassword:
			UpdatePassword.launch(this);
			break;
		default:
			break;
		}
	}
	public void getUptadePassword(){
		InitEdit();
		
	}

	public void InitEdit() {
	}
}
