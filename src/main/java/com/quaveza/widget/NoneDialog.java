/*
 * Shows a one-button message dialog that reuses the shake page's dialog layout with this class's
 * own title and text; the button just closes it.
 */
package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;

/**
 * Shake result: nothing was won this time.
 */
public class NoneDialog extends Dialog implements View.OnClickListener {

	public NoneDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout and ids as RotateDialog; only the two texts differ.
		setContentView(R.layout.dialog_rotate);
		((TextView) findViewById(R.id.tv_rotate_title)).setText("很遗憾");
		((TextView) findViewById(R.id.tv_rotate_msg)).setText("这次没有摇到返现，明天再来试试吧！");
		findViewById(R.id.tv_rotate_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
