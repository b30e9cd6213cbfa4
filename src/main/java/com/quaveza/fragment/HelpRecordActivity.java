/*
 * Activity that only shows the frag_settings layout.
 */
package com.quaveza.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.quaveza.R;

public class HelpRecordActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_settings);
		
	}
	
	@Override
	public void onDestroy()
	{
		
		super.onDestroy();
	}
	
}
