/*
 * Shows the frag_mycomments layout as a whole activity, with no other setup; onDestroy only
 * delegates to the superclass.
 */
package com.quaveza.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.quaveza.R;

@SuppressWarnings("javadoc")
public class BreRecordActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_mycomments);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
