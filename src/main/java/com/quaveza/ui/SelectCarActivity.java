package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;

import com.quaveza.base.BaseActivity;

/**
 * The brand picker: it answers RESULT_OK with the picked brand as the "car" extra. Written
 * minimally here (how it is started) for the local dealer list; the cars area's picker replaces it.
 */
public class SelectCarActivity extends BaseActivity {

	public static void launch(Activity act, int i) {
		Intent intent = new Intent(act, SelectCarActivity.class);
		act.startActivityForResult(intent, i);
	}
}
