/*
 * Shows the shake page's rules in the shared message-dialog layout; its one button only dismisses
 * it.
 */
package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;

/**
 * The shake page's rules; RotateAty opens it with type 1.
 */
public class RotateDialog extends Dialog implements View.OnClickListener {
	private int type;

	public RotateDialog(Context context, int type) {
		super(context, R.style.dialog);
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout and ids as NoneDialog; the message separates its numbered rules with line
		// breaks.
		setContentView(R.layout.dialog_rotate);
		((TextView) findViewById(R.id.tv_rotate_title)).setText("活动规则");
		((TextView) findViewById(R.id.tv_rotate_msg)).setText(
				"1.选择了“商业险全返”套餐的车险用户，每天可摇一摇领取一次返现；\n2.返现按保单发放，可在领取记录中查看；\n3.未投保的用户请先投保。");
		findViewById(R.id.tv_rotate_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
