/*
 * Shows a fixed layout under the 认证渠道 header. Its only action is the left header button, which
 * closes the page.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

/**
 * Payment settings "认证渠道1" and "认证渠道2": the channel authentication page (no channel can be
 * authenticated yet).
 */
public class AuthenticationAct extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_authentication);
		initHeader(this, "返回", "认证渠道", "", this);
	}

	/**
	 * Starts the page without a request code, so nothing comes back to the caller.
	 */
	public static void lunch(Activity act) {
		act.startActivity(new Intent(act, AuthenticationAct.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		}
	}
}
