/*
 * Shows the received-records screen with two date fields and a list. Tapping the left or right
 * area opens a DateTimePickerDialog that writes into the matching text view, and the header's left
 * control closes the screen.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.DateTimePickerDialog;

/**
 * 我的钱包 打折卷 代金卷 领取记录
 */
public class MyCashActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private ListView mlist_qb;
	private TextView mtxt_left;
	private TextView mtxt_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_qb);
		super.onCreate(savedInstanceState);
		// initHeader registers this activity as a click handler, which is how tv_top_bar_left
		// reaches onClick.
		initHeader(this, "", "领取记录", "", this);
		initViews();
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, MyCashActivity.class));
	}

	/**
	 * Looks up views, so it must run after setContentView.
	 */
	private void initViews() {

		findViewById(R.id.lin_left).setOnClickListener(this);
		findViewById(R.id.lin_right).setOnClickListener(this);
		mtxt_left = (TextView) findViewById(R.id.txt_left);
		mtxt_right = (TextView) findViewById(R.id.txt_right);
		mlist_qb = (ListView) findViewById(R.id.list_qb);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		// Each tap creates a new picker bound to its own text view, so the two dates are set
		// independently.
		case R.id.lin_left:
			// 创建DateTimePickerDialog对象
			DateTimePickerDialog leftPicker = new DateTimePickerDialog(this);
			leftPicker.dateTimePicKDialog(mtxt_left, 1, 0);
			break;
		case R.id.lin_right:
			// 创建DateTimePickerDialog对象
			DateTimePickerDialog rightPicker = new DateTimePickerDialog(this);
			rightPicker.dateTimePicKDialog(mtxt_right, 1, 0);
			break;
		}
	}
}
