/*
 * Screen whose only behavior is its back image. onCreate sets the layout before ButterKnife.inject
 * so that the view exists to bind, and a click on that view finishes the activity.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.R;

public class Vehicletool_sbzc extends Activity {
	@InjectView(R.id.img_sbzc_back)
	ImageView mimg_sbzc_back;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicletool_sbzc);
		ButterKnife.inject(this);
	}

	@OnClick({ R.id.img_sbzc_back })
	void Onclick(View v) {
		switch (v.getId()) {
		case R.id.img_sbzc_back:
			finish();
			break;

		default:
			break;
		}
	}
}
