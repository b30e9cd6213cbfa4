/*
 * Tests the My tab and the side menu of MainActivity in both login states. Logged out, every gated
 * entry shows the login prompt, and confirming it opens Login_Activity. Logged in, each entry
 * starts its own screen, the order entries pass their index as the "type" extra, and the hotline
 * entry goes through an activity result to a call intent. One test logs in from the menu and sends
 * the login's intent back into the same controller, and the last one walks from the splash through
 * the guide to the main screen and visits all five tabs.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quaveza.fragment.BreRecordActivity;
import com.quaveza.fragment.HelpRecordActivity;
import com.quaveza.fragment.MessagecenterActivity;
import com.quaveza.fragment.MyCarActivity;
import com.quaveza.fragment.PersonalsettingsActivity;
import com.quaveza.fragment.SettingActivity;
import com.quaveza.ui.MyBaoXianActivity;
import com.quaveza.ui.MyCollActiviy;
import com.quaveza.ui.MyInsurance;
import com.quaveza.ui.OrderActivityWhole;
import com.quaveza.ui.RotateAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The My tab and the side menu, logged out and logged in, and a walk through the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	/**
	 * Ids the logged-out test expects to answer with the login prompt; the logged-in test checks
	 * that these same ids open screens instead.
	 */
	private static final int[] GATED = { R.id.img_bgmessage, R.id.rl_coll, R.id.rl_change_phone, R.id.rel_whole,
			R.id.img_my_dfk, R.id.img_my_dsh, R.id.img_my_dpj, R.id.img_my_thtk, R.id.rel_my_lovecar,
			R.id.rel_my_mybx, R.id.rel_my_wallet, R.id.rl_rotate, R.id.img_shezhi };

	/**
	 * The "tab" extra 4 opens the My tab directly; its views are not there right after setup, so
	 * the helper waits for txt_phonenum before returning.
	 */
	private static MainActivity onMyTab() {
		TestSupport.server();
		Intent intent = new Intent().putExtra("tab", 4);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TestSupport.waitUntil(() -> main.findViewById(R.id.txt_phonenum) != null);
		return main;
	}

	private static String label(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks and pops the next started intent; when the click started nothing this returns null,
	 * and callers that call getComponent on it fail right there.
	 */
	private static Intent clickForNext(Activity act, int id) {
		act.findViewById(id).performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void loggedOutTheTabAndTheMenuLeadToLogin() {
		MainActivity main = onMyTab();
		assertEquals("登陆/注册", label(main, R.id.txt_phonenum));
		// Each click shows a new prompt, and confirming it must queue exactly one Login_Activity
		// start; popping it on every pass keeps the next iteration from reading a stale intent.
		for (int id : GATED) {
			main.findViewById(id).performClick();
			Dialog ask = ShadowDialog.getLatestDialog();
			assertEquals("您还未登陆，现在去登录？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
			ask.findViewById(R.id.tv_confirm).performClick();
			assertEquals(Login_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// The phone label and the share row are not gated: the label goes straight to login and
		// share opens ShareActivity without a prompt.
		assertEquals(Login_Activity.class.getName(), clickForNext(main, R.id.txt_phonenum).getComponent().getClassName());
		assertEquals(ShareActivity.class.getName(), clickForNext(main, R.id.rl_share).getComponent().getClassName());

		// The side menu keeps its own login label and entry, separate from the tab's.
		assertEquals("登陆/注册", label(main, R.id.txt_longo));
		assertEquals(Login_Activity.class.getName(), clickForNext(main, R.id.rel_login).getComponent().getClassName());
		main.findViewById(R.id.txt_Mycar).performClick();
		assertEquals("您还未登陆，现在去登录？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void loginFromTheMenuShowsInTheMenu() {
		// The user exists on the server but is not signed in, so the menu starts in the logged-out
		// state.
		String mobile = TestSupport.server().store().addUser(TestSupport.newMobile(), "secret1").mobile;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Intent open = clickForNext(main, R.id.rel_login);
		// Main is paused and stopped as it would be under the login screen, so that restart and
		// resume run its lifecycle again after the new intent.
		controller.pause().stop();
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class, open).setup().get();
		((TextView) login.findViewById(R.id.editinput_phonenumber)).setText(mobile);
		((TextView) login.findViewById(R.id.editinput_pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.waitUntil(login::isFinishing);
		// MainActivity is singleTask: the login brings back the same instance.
		controller.newIntent(shadowOf(login).getNextStartedActivity()).restart().resume();
		// The menu label must show the mobile after resume, and rel_login now opens the profile
		// instead of login.
		assertEquals(mobile, label(main, R.id.txt_longo));
		assertEquals(PersonalsettingsActivity.class.getName(), clickForNext(main, R.id.rel_login).getComponent().getClassName());
	}

	@Test
	public void loggedInEachEntryOpensItsScreen() {
		TestSupport.server();
		// Signing in before MainActivity is built lets the tab read the logged-in state on
		// creation.
		String mobile = TestSupport.signIn(org.robolectric.RuntimeEnvironment.getApplication(), "secret1").mobile;
		MainActivity main = onMyTab();
		assertEquals(mobile, label(main, R.id.txt_phonenum));
		// Each row pairs a view id with the screen it must start; the casts in the loop below rely
		// on exactly this Integer-then-Class layout.
		Object[][] entries = { { R.id.img_bgmessage, PersonalsettingsActivity.class }, { R.id.rl_coll, MyCollActiviy.class },
				{ R.id.rel_my_lovecar, MyCarActivity.class }, { R.id.rel_my_mybx, MyBaoXianActivity.class },
				{ R.id.rel_my_wallet, MessagecenterActivity.class }, { R.id.rl_rotate, RotateAty.class },
				{ R.id.img_shezhi, SettingActivity.class }, { R.id.rel_login, PersonalsettingsActivity.class },
				{ R.id.txt_Messagecenter, MessagecenterActivity.class }, { R.id.txt_Mycar, MyCarActivity.class },
				{ R.id.txt_Rescuerecord, HelpRecordActivity.class }, { R.id.txt_Maintenancerecords, BreRecordActivity.class },
				{ R.id.txt_Myinsurance, MyBaoXianActivity.class }, { R.id.txt_Setup, SettingActivity.class } };
		for (Object[] entry : entries) {
			assertEquals(((Class<?>) entry[1]).getName(), clickForNext(main, (Integer) entry[0]).getComponent().getClassName());
		}
		assertEquals(mobile, label(main, R.id.txt_longo));
		// The order entries share one screen and differ only by their index sent as a String, so
		// rel_whole sends "0" and img_my_thtk sends "4".
		int[] orders = { R.id.rel_whole, R.id.img_my_dfk, R.id.img_my_dsh, R.id.img_my_dpj, R.id.img_my_thtk };
		for (int i = 0; i < orders.length; i++) {
			Intent order = clickForNext(main, orders[i]);
			assertEquals(OrderActivityWhole.class.getName(), order.getComponent().getClassName());
			assertEquals(String.valueOf(i), order.getStringExtra("type"));
		}

		// The hotline entry starts MyInsurance for result with request code 99; returning
		// RESULT_OK with number "95500" makes main start ACTION_CALL on "tel:95500".
		main.findViewById(R.id.rl_change_phone).performClick();
		ShadowActivity.IntentForResult hotline = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MyInsurance.class.getName(), hotline.intent.getComponent().getClassName());
		assertEquals(99, hotline.requestCode);
		shadowOf(main).receiveResult(hotline.intent, Activity.RESULT_OK, new Intent().putExtra("number", "95500"));
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95500", call.getData().toString());

		// An empty uid counts as logged out; leaving the tab and coming back redraws the label.
		main.sp.edit().putString("uid", "").commit();
		main.findViewById(R.id.rb_home).performClick();
		main.findViewById(R.id.rb_my).performClick();
		assertEquals("登陆/注册", label(main, R.id.txt_phonenum));
	}

	@Test
	public void fromTheLauncherThroughTheFiveTabs() {
		TestSupport.server();
		// Without a welcome flag stored, the intent the splash starts is handed to the guide, and
		// the guide's intent to main, as the launcher path would do.
		Guidepage_Activity splash = Robolectric.buildActivity(Guidepage_Activity.class).setup().get();
		TestSupport.waitUntil(splash::isFinishing);
		Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		guide.findViewById(R.id.tv_guide_enter).performClick();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity())
				.setup().get();
		int[] tabs = { R.id.rb_home, R.id.rb_shop, R.id.rb_info, R.id.rb_tools, R.id.rb_my };
		// shown[i] is a view that belongs to tabs[i], in the same order.
		int[] shown = { R.id.img_sy_by, R.id.tv_more, R.id.viewpager, R.id.lin_add_my, R.id.txt_phonenum };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			final int id = shown[i];
			TestSupport.waitUntil(() -> main.findViewById(id) != null && main.findViewById(id).isShown());
			// Only earlier tabs are checked, because views of tabs not yet opened may not exist
			// and findViewById would return null.
			for (int j = 0; j < i; j++) {
				assertTrue(!main.findViewById(shown[j]).isShown());
			}
		}
	}
}
