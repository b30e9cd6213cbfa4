/*
 * Shows the maintenance screen with a header titled 保养; its only behavior is closing when the
 * header's left button is tapped.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

public class MaintenanceAct extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_maintenance);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "保养", "", this);
	}

	public static void launch(Activity act,int type) {
		Intent mIntent = new Intent(act, MaintenanceAct.class);
		mIntent.putExtra("type", type);
		act.startActivity(mIntent);
	}

	/**
	 * Only tv_top_bar_left is handled, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		default:
			break;
		}
	}
}
