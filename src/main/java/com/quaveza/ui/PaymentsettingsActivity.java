/*
 * Shows a static screen with a header and one button: the back item closes the activity, and the
 * button hands off to Iutil.launch with this activity as the context. launch starts the screen
 * with no extras.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.Iutil;

public class PaymentsettingsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_paymentsettings);
		initHeader(this, "返回", "授信度", "", this);
		findViewById(R.id.tv_top_bar_left).setOnClickListener(this);
		findViewById(R.id.tv_go_buy).setOnClickListener(this);
	}

	public static void launch(Context ctx) {
		ctx.startActivity(new Intent(ctx, PaymentsettingsActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_go_buy:
			Iutil.launch(this);
			break;
		}

	}

}
