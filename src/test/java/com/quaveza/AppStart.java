/*
 * Launches the app at its first screen, follows each started activity until MainActivity is
 * reached, and saves a PNG of that screen. The same screens a user would see are built in turn, so
 * each screen on the way must start the next one.
 */
package com.quaveza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the app from its launcher against
 * the server replacement, follows it to the main screen and writes what that screen shows to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The stub server is obtained before the first screen is built.
		TestSupport.server();
		Activity current = Robolectric.buildActivity(Guidepage_Activity.class).setup().get();
		Activity splash = current;
		TestSupport.waitUntil(splash::isFinishing);
		while (!(current instanceof MainActivity)) {
			Intent next = shadowOf(current).getNextStartedActivity();
			System.out.println("started: " + next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity started = Robolectric.buildActivity(type, next).setup().get();
			// The welcome guide is clicked through with its enter button so that it starts the
			// next screen.
			if (started instanceof WelcomeGuideActivity) {
				started.findViewById(R.id.tv_guide_enter).performClick();
			}
			current = started;
		}
		TestSupport.waitUntil(() -> true);
		View root = current.getWindow().getDecorView();
		// Bitmap sizes must be at least 1, so a root that has not been laid out still gives a 1x1
		// image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("user.dir"), "target/main-screen.png");
		out.getParentFile().mkdirs();
		// The output folder is created first; the stream closes even if compression fails.
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("main screen written to " + out);
	}
}
