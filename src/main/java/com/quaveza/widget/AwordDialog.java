package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.AwordAdapter;
import com.quaveza.bean.Aword;

import java.util.List;

/**
 * Shake result: the cashback won, one row per policy.
 */
public class AwordDialog extends Dialog implements View.OnClickListener {
	private List<Aword> list;

	public AwordDialog(Context context, List<Aword> list) {
		super(context, R.style.dialog);
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_aword);
		((ListView) findViewById(R.id.lv_aword)).setAdapter(new AwordAdapter(list, getContext()));
		findViewById(R.id.tv_rotate_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
