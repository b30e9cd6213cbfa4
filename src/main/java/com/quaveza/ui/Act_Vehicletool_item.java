/*
 * Opens a fixed page in the web page screen by passing its URL in the url extra, then puts 违章查询 in
 * the header.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quaveza.R;

/**
 * 违章查询: the traffic-violation lookup page, in the web page screen.
 */
public class Act_Vehicletool_item extends AdverActivity {
	static final String URL = "http://content.example/violation_query.html?app_id=3";

	public static void lunch(Activity act) {
		Intent intent = new Intent(act, Act_Vehicletool_item.class);
		// The page address travels in the url extra, the same key that BXHtmlVeb fills.
		intent.putExtra("url", URL);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_top_bar_middle)).setText("违章查询");
	}
}
