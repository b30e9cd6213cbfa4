package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quaveza.R;

/**
 * 加盟: the page about joining, in the web page screen; started for a result by the tools tab.
 */
public class Add_Meng_MY extends AdverActivity {
	static final String URL = "http://content.example/join.html?app_id=3";

	public static void launch(Activity act, int requestCode) {
		Intent intent = new Intent(act, Add_Meng_MY.class);
		intent.putExtra("url", URL);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_top_bar_middle)).setText("加盟");
	}
}
