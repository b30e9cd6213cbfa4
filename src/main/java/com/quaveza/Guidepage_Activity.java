/*
 * A splash screen that waits three seconds on a Timer, then opens MainActivity if the welcome flag
 * is set. Otherwise it opens WelcomeGuideActivity and sets the flag, so later launches skip the
 * guide. onDestroy cancels the timer so the task cannot fire after the screen is gone.
 */
package com.quaveza;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.quaveza.base.BaseActivity;
import com.quaveza.util.SharedUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Guidepage_Activity extends BaseActivity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.logo_main_yindaoye);
		timer = new Timer();
		timer.schedule(new Task(), 3000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	class Task extends TimerTask {
		@Override
		public void run() {
			// run executes on the Timer's background thread, and it starts the next activity and
			// finishes this one from there.
			if (SharedUtils.getWelcomeFlag(getBaseContext())) {
				
				startActivity(new Intent(getBaseContext(), MainActivity.class));
			} else {
				startActivity(new Intent(Guidepage_Activity.this, WelcomeGuideActivity.class));
				SharedUtils.putWelcomeFlag(getBaseContext(), true);
			}
			finish();
		}
	}
}
