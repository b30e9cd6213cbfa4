/*
 * Shows a static wallet page from act_yundou whose only action, the wallet_back view, closes it;
 * lunch starts it from another Activity.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

public class WalletYunDouAct extends BaseActivity implements
		View.OnClickListener {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_yundou);
		findViewById(R.id.wallet_back).setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	public static void lunch(Activity act) {
		act.startActivity(new Intent(act, WalletYunDouAct.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.wallet_back:
			finish();
			break;
		default:
			break;
		}
	}
}
