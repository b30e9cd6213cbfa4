/*
 * One static layout serves all four pages. onCreate picks the title and text resources by the type
 * extra and shows the picture only for the QR code page. A missing extra opens the QR code page.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

/**
 * The pages under "关于我们", one static page per type: 111 the app's QR code, 222 the privacy
 * statement, 333 the instructions, 444 the contracted companies.
 */
public class AboutusActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_static_page);
		int type = getIntent().getIntExtra("type", 111);
		// These defaults match type 111, so an unknown type shows the QR code title and text but
		// leaves the picture hidden.
		int title = R.string.pf_app_qrcode;
		int text = R.string.pf_about_qrcode_text;
		switch (type) {
		case 111:
			ImageView pic = (ImageView) findViewById(R.id.iv_pic);
			pic.setImageResource(R.drawable.pf_app_qrcode);
			pic.setVisibility(View.VISIBLE);
			break;
		case 222:
			title = R.string.pf_privacy;
			text = R.string.pf_about_privacy_text;
			break;
		case 333:
			title = R.string.pf_yssms;
			text = R.string.pf_about_yssms_text;
			break;
		case 444:
			title = R.string.pf_qyqy;
			text = R.string.pf_about_qyqy_text;
			break;
		}
		initHeader(this, "", getString(title), "", this);
		((TextView) findViewById(R.id.tv_text)).setText(text);
	}

	public static void launch(Context ctx, int type) {
		Intent intent = new Intent(ctx, AboutusActivity.class);
		intent.putExtra("type", type);
		ctx.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the left header button is handled; other clicks do nothing.
		if (v.getId() == R.id.tv_top_bar_left) {
			finish();
		}
	}
}
