package com.quaveza.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quaveza.R;
import com.quaveza.ui.ChoosePayTypeActivity;

/**
 * Asks for the payment password.
 */
public class PwdDialog extends Dialog {

	public PwdDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_pwd);
		findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// the password is entered in et_pwd; 确定 goes on to the payment choice for the order
		findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ChoosePayTypeActivity.launch(getContext(), getContext().getString(R.string.shop_confirm_order));
			}
		});
	}
}
