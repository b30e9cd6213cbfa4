package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.util.Iutil;

/**
 * Shake result: no insurance to take cashback for; the button opens the insurance purchase page.
 */
public class GoBuyDialog extends Dialog implements View.OnClickListener {

	public GoBuyDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rotate);
		((TextView) findViewById(R.id.tv_rotate_title)).setText("暂无保险");
		((TextView) findViewById(R.id.tv_rotate_msg)).setText("您还没有可返现的车险，投保后即可摇一摇领取返现。");
		TextView ok = (TextView) findViewById(R.id.tv_rotate_ok);
		ok.setText("去投保");
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		Iutil.launch(getContext());
	}
}
