// Stand-in for the Sina Weibo SDK (a share and sign-in service no registry serves): the web share page. It shows the text to share; "发送" reports
// completion with a token for this share, "取消" or back reports a cancel. No Weibo server is reached.
package com.sina.weibo.sdk.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboSdkBrowser extends Activity {
	private WeiboAuthListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		listener = ShareRequestParam.LISTENERS.remove(extras.getString("listener_key"));
		setTitle(extras.getString("title"));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(this);
		text.setText(extras.getString("text"));
		root.addView(text);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				String token = extras.getString("token");
				values.putString("access_token", token != null ? token : "web-" + System.currentTimeMillis());
				WeiboAuthListener l = listener;
				listener = null;
				finish();
				if (l != null) {
					l.onComplete(values);
				}
			}
		});
		root.addView(send);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(cancel);
		setContentView(root);
	}

	@Override
	protected void onDestroy() {
		if (listener != null) {
			listener.onCancel();
			listener = null;
		}
		super.onDestroy();
	}
}
