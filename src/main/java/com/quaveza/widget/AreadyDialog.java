package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;

/**
 * Shake result: the cashback was already received.
 */
public class AreadyDialog extends Dialog implements View.OnClickListener {

	public AreadyDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rotate);
		((TextView) findViewById(R.id.tv_rotate_title)).setText("已领取");
		((TextView) findViewById(R.id.tv_rotate_msg)).setText("今天已经领取过返现了，明天再来吧！");
		findViewById(R.id.tv_rotate_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
