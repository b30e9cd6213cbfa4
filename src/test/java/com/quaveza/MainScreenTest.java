/*
 * Robolectric tests for the first screens: the welcome guide and the later splash both hand off to
 * MainActivity, the main screen offers an update and switches tabs, gated entries ask for a login,
 * the city list returns a chosen city, and the web page loads its url. Each test builds activities
 * with Robolectric and reads the intents they start through the activity shadow. Results that
 * arrive after a server reply or a timer are awaited with TestSupport.waitUntil instead of being
 * asserted straight after the click.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IParams;
import com.quaveza.bean.ICity;
import com.quaveza.ui.AdverActivity;
import com.quaveza.ui.SelectCityActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.SharedUtils;
import com.quaveza.widget.ProgressWebView;
import com.quaveza.widget.VersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The start after the first run, the main screen, the update check, the city list and the web page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Pops the next started intent from the shadow's queue and returns its class name, or null
	 * when nothing was started; because each call consumes one intent, two calls in a row read two
	 * different starts.
	 */
	private static String next(Activity act) {
		Intent intent = shadowOf(act).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void laterStartsGoStraightToTheMainScreenAndTheGuideEndsThere() {
		TestSupport.server();
		Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
		guide.findViewById(R.id.tv_guide_enter).performClick();
		assertEquals(MainActivity.class.getName(), next(guide));

		// With the welcome flag stored, the splash is expected to skip the guide; it finishes by
		// itself, so the test waits for isFinishing before reading what it started.
		SharedUtils.putWelcomeFlag(guide, true);
		Guidepage_Activity splash = Robolectric.buildActivity(Guidepage_Activity.class).setup().get();
		TestSupport.waitUntil(splash::isFinishing);
		assertEquals(MainActivity.class.getName(), next(splash));
	}

	@Test
	public void mainScreenSwitchesTabsAndOffersTheNewerReleaseForDownload() {
		TestSupport.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The version check answers later than setup, so the test polls until a VersionDialog is
		// the latest dialog.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.tv_version_title)).getText().toString());
		// Confirming downloads the package: the dialog closes when done and the started intent
		// must carry the apk MIME type and point at a non-empty file.
		dialog.findViewById(R.id.tv_version_ok).performClick();
		TestSupport.waitUntil(() -> !dialog.isShowing());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);

		main.findViewById(R.id.rb_my).performClick();
		// The My tab's views are not there right after the click, so the test waits for
		// txt_phonenum to exist; switching to the shop tab hides that view rather than removing
		// it.
		TestSupport.waitUntil(() -> main.findViewById(R.id.txt_phonenum) != null);
		assertTrue(main.findViewById(R.id.txt_phonenum).isShown());
		main.findViewById(R.id.rb_shop).performClick();
		TestSupport.waitUntil(() -> !main.findViewById(R.id.txt_phonenum).isShown());
		// Tab index 4 is the My tab; the started intent is fed to a new MainActivity to check that
		// the tab extra is applied on creation.
		MainActivity.launch(main, 4);
		Intent toMy = shadowOf(main).getNextStartedActivity();
		MainActivity onMy = Robolectric.buildActivity(MainActivity.class, toMy).setup().get();
		assertTrue(((android.widget.RadioButton) onMy.findViewById(R.id.rb_my)).isChecked());
		assertTrue(onMy.findViewById(R.id.txt_phonenum).isShown());
	}

	@Test
	public void gatedEntryAsksToLogInAndAnInvalidSessionLeadsToLogin() {
		TestSupport.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// isLogin returns false here and also shows the login prompt, which is then read as the
		// latest dialog.
		assertTrue(!Iutil.isLogin(main.sp, main));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您还未登陆，现在去登录？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
		ask.findViewById(R.id.tv_confirm).performClick();
		assertEquals(Login_Activity.class.getName(), next(main));

		// After signing in, the stored session is overwritten with a value the server rejects, and
		// a profile call is parsed through Iutil.parseBase; the base parsing of that reply is what
		// clears uid and Session and opens the login screen.
		TestSupport.signIn(main, "secret12");
		main.sp.edit().putString("session", "expired").commit();
		OkhttpUtil.exexute("User.GetProfile", new IParams(), new BaseParse(data -> { }) {
			@Override
			public IData parseJson(String rs, IData data) {
				Iutil.parseBase(rs, data);
				return data;
			}
		});
		// The default "x" tells a missing key apart from one written as an empty string, so the
		// wait ends only once uid has been cleared.
		TestSupport.waitUntil(() -> "".equals(main.sp.getString("uid", "x")));
		assertEquals(Login_Activity.class.getName(), next(main));
		assertEquals("", main.getSharedPreferences("LoginuserBean", Context.MODE_PRIVATE).getString("Session", ""));

		main.sendBroadcast(new Intent("exit_app"));
		TestSupport.waitUntil(main::isFinishing);
	}

	@Test
	public void cityListPicksHotCitiesAndSearches() {
		TestSupport.server();
		SelectCityActivity act = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		TestSupport.waitUntil(() -> ((TextView) act.findViewById(R.id.tv_location)).getText().length() > 0);
		assertEquals("重庆市", ((TextView) act.findViewById(R.id.tv_location)).getText().toString());

		((TextView) act.findViewById(R.id.et_query)).setText("没有这城");
		// Resetting first makes sure the latest toast comes from this search click.
		ShadowToast.reset();
		act.findViewById(R.id.tv_search).performClick();
		assertEquals("没有搜索到结果", ShadowToast.getTextOfLatestToast());
		// the located-city header is no city of the list
		((android.widget.ListView) act.findViewById(R.id.lv_cars)).performItemClick(null, 0, 0);
		assertTrue(!act.isFinishing());

		android.widget.GridView hot = (android.widget.GridView) act.findViewById(R.id.gv_hot);
		// Position 1 of the hot grid is expected to be 成都市; the result intent carries the city as
		// a Serializable under "icity".
		hot.performItemClick(null, 1, 1);
		ICity city = (ICity) shadowOf(act).getResultIntent().getSerializableExtra("icity");
		assertEquals("成都市", city.getName());
		assertEquals("四川", city.getpName());
	}

	@Test
	public void webPageLoadsItsUrlAndBackCloses() {
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page");
		AdverActivity act = Robolectric.buildActivity(AdverActivity.class, intent).setup().get();
		ProgressWebView web = (ProgressWebView) act.findViewById(R.id.pw_adver);
		// The loaded url is read from the inner WebView's shadow, not from the ProgressWebView
		// wrapper.
		assertEquals("http://127.0.0.1/page", shadowOf(web.getWebView()).getLastLoadedUrl());
		act.findViewById(R.id.tv_top_bar_left).performClick();
		assertTrue(act.isFinishing());
	}
}
