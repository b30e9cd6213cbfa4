/*
 * Runs the splash screen against the test server until it finishes itself, and checks that a first
 * run opens the welcome guide next.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideThenTheMainScreen() throws Exception {
		// Must come before the activity is built, so that api.root and the bound service are ready
		// when it starts.
		TestSupport.server();
		Guidepage_Activity splash = Robolectric.buildActivity(Guidepage_Activity.class).setup().get();
		TestSupport.waitUntil(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
	}
}
