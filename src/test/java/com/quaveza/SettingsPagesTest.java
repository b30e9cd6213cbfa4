/*
 * Clicks through the settings pages, help topics, notifications, sharing, the pay-password page,
 * the credit page and the change-mobile screen under Robolectric, against the test server started
 * in setUp. Each test starts a screen, clicks a view, then reads the started intent with next(),
 * which also checks the target class, and often builds that target from the intent. Tests that
 * need a user sign in through TestSupport first. Effects are checked in the server's Store, in
 * shared preferences or in toasts.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.fragment.ChangeCellActivity;
import com.quaveza.fragment.SettingActivity;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.AboutusActivity;
import com.quaveza.ui.Act_Helpandfeed_Item;
import com.quaveza.ui.AdverActivity;
import com.quaveza.ui.HelpAndFeedbackAct;
import com.quaveza.ui.MessageAlertAct;
import com.quaveza.ui.MySettingActivity;
import com.quaveza.ui.NotifyActivity;
import com.quaveza.ui.PaymentsettingsActivity;
import com.quaveza.ui.SetPayPwdActivity;

import com.sina.weibo.sdk.component.WeiboSdkBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings pages, help, notifications, share, pay password, credit page and the old mobile screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
	/**
	 * The application context, set again before each test.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The server is started before every test, since several of these screens send requests as
		// soon as they open.
		TestSupport.server();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity act, Class<?> expected) {
		// Uses up the next started intent; if nothing was started it is null and getComponent
		// throws.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs the main-looper tasks that are already due, but not ones posted with a delay.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachSettingsRowOpensWhatItNames() {
		TestSupport.signIn(ctx, "secret1");
		SettingActivity settings = start(SettingActivity.class, new Intent(ctx, SettingActivity.class));
		// Parallel arrays: row i must open screens[i] with item extra items[i]. Three rows share
		// MySettingActivity and two share MessageAlertAct, and only the item extra tells those
		// pages apart.
		int[] rows = { R.id.txt_banben, R.id.rel_gymy, R.id.rel_currency, R.id.rel_messagealert,
				R.id.rel_accountandsecurity };
		Class<?>[] screens = { MySettingActivity.class, MySettingActivity.class, MySettingActivity.class,
				MessageAlertAct.class, MessageAlertAct.class };
		int[] items = { 10, 11, 12, 13, 14 };
		Intent[] opened = new Intent[rows.length];
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			opened[i] = next(settings, screens[i]);
			assertEquals(items[i], opened[i].getIntExtra("item", -1));
		}
		settings.findViewById(R.id.rel_helpandfeedback).performClick();
		Intent help = next(settings, HelpAndFeedbackAct.class);

		// Item 10 makes MySettingActivity show the version page.
		Activity version = start(MySettingActivity.class, opened[0]);
		assertEquals("版本信息", text(version, R.id.tv_top_bar_middle));
		assertEquals("1.0", text(version, R.id.txt_vson));

		Activity about = start(MySettingActivity.class, opened[1]);
		int[] aboutRows = { R.id.rel_appqrcode, R.id.privacy_statement, R.id.rel_yssms, R.id.rel_qyqy };
		// Each about row opens AboutusActivity with its own type code. The privacy row is clicked
		// again afterwards because the loop has already used up its intent.
		int[] types = { 111, 222, 333, 444 };
		for (int i = 0; i < aboutRows.length; i++) {
			about.findViewById(aboutRows[i]).performClick();
			assertEquals(types[i], next(about, AboutusActivity.class).getIntExtra("type", -1));
		}
		about.findViewById(R.id.privacy_statement).performClick();
		Activity privacy = start(AboutusActivity.class, next(about, AboutusActivity.class));
		assertEquals("隐私声明", text(privacy, R.id.tv_top_bar_middle));
		assertEquals(ctx.getString(R.string.pf_about_privacy_text), text(privacy, R.id.tv_text));

		// Item 12 shows lin_12 and hides lin_11, so one layout serves several settings pages by
		// switching their visibility.
		Activity general = start(MySettingActivity.class, opened[2]);
		assertEquals(View.VISIBLE, general.findViewById(R.id.lin_12).getVisibility());
		assertEquals(View.GONE, general.findViewById(R.id.lin_11).getVisibility());

		Activity alerts = start(MessageAlertAct.class, opened[3]);
		assertEquals("消息提醒", text(alerts, R.id.tv_top_bar_middle));
		assertEquals(View.GONE, alerts.findViewById(R.id.lin_14).getVisibility());

		// Item 14 gives the security page, whose modify-password row opens UpdatePassword.
		Activity security = start(MessageAlertAct.class, opened[4]);
		security.findViewById(R.id.rel_modifypassword).performClick();
		next(security, com.quaveza.fragment.UpdatePassword.class);

		Activity topics = start(HelpAndFeedbackAct.class, help);
		AdapterView<?> list = (AdapterView<?>) topics.findViewById(R.id.help_and_feedback_list);
		assertEquals(7, list.getAdapter().getCount());
		// performItemClick with a null view still reaches the item listener with position 3.
		list.performItemClick(null, 3, 3);
		Intent topic = next(topics, Act_Helpandfeed_Item.class);
		Activity claims = start(Act_Helpandfeed_Item.class, topic);
		assertEquals("车险理赔", text(claims, R.id.tv_top_bar_middle));
		// The topic page shows the help text at the same index of the resource array as the row
		// clicked.
		assertEquals(ctx.getResources().getStringArray(R.array.pf_help_texts)[3], text(claims, R.id.tv_text));
	}

	@Test
	public void notificationsShowTheirRows() {
		TestSupport.signIn(ctx, "secret1");
		NotifyActivity notify = start(NotifyActivity.class, new Intent(ctx, NotifyActivity.class));
		// Advances two seconds of main-looper time so the posted loading has finished before the
		// adapter is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AdapterView<?> list = (AdapterView<?>) notify.findViewById(R.id.list);
		assertEquals(50, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, (ViewGroup) list);
		assertEquals("物流通知", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("消息中心", text(notify, R.id.tv_top_bar_middle));
	}

	@Test
	public void shareReportsItsResult() {
		// A plain Activity is enough to call ShareActivity.launch from.
		Activity my = Robolectric.buildActivity(Activity.class).setup().get();
		ShareActivity.launch(my, "http://a.app.example/o/simple.jsp?pkgname=com.quaveza", "摇一摇返现",
				R.drawable.car_login, "玩车APP");
		ShareActivity share = start(ShareActivity.class, next(my, ShareActivity.class));
		AdapterView<?> grid = (AdapterView<?>) share.findViewById(R.id.gv_platform);
		assertEquals(5, grid.getAdapter().getCount());
		// Item 0 reports its result only in a toast, which appears after the looper runs.
		grid.performItemClick(null, 0, 0);
		idle();
		assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());

		// Item 2 opens the Weibo SDK browser. In its content view, child 0 is the text, child 1
		// confirms and child 2 cancels.
		grid.performItemClick(null, 2, 2);
		Activity weibo = start(WeiboSdkBrowser.class, next(share, WeiboSdkBrowser.class));
		ViewGroup page = (ViewGroup) ((ViewGroup) weibo.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("摇一摇返现"));
		((Button) page.getChildAt(1)).performClick();
		idle();
		assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
		// A confirmed share also stores a non-empty access token in the "sina" preferences.
		assertFalse(ctx.getSharedPreferences("sina", Context.MODE_PRIVATE).getString("access_token", "").isEmpty());

		grid.performItemClick(null, 2, 2);
		ActivityController<WeiboSdkBrowser> cancelled = Robolectric
				.buildActivity(WeiboSdkBrowser.class, next(share, WeiboSdkBrowser.class)).setup();
		page = (ViewGroup) ((ViewGroup) cancelled.get().findViewById(android.R.id.content)).getChildAt(0);
		((Button) page.getChildAt(2)).performClick();
		assertTrue(cancelled.get().isFinishing());
		// The cancel toast appears only after the browser has been taken through pause, stop and
		// destroy and the looper has run.
		cancelled.pause().stop().destroy();
		idle();
		assertEquals("SINA 分享取消了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setPayPasswordOnceAllFieldsAreFilled() {
		SetPayPwdActivity pay = start(SetPayPwdActivity.class, new Intent(ctx, SetPayPwdActivity.class));
		View confirm = pay.findViewById(R.id.tv_confirm);
		// Confirm starts disabled and becomes enabled only once all four fields have text.
		assertFalse(confirm.isEnabled());
		pay.findViewById(R.id.tv_get_code).performClick();
		idle();
		// After one looper pass the code button shows its wait text.
		assertTrue(text(pay, R.id.tv_get_code).startsWith("请等待"));
		int[] fields = { R.id.et_mobile, R.id.et_code, R.id.et_pwd, R.id.et_pwd_confirm };
		for (int id : fields) {
			((EditText) pay.findViewById(id)).setText("123456");
		}
		assertTrue(confirm.isEnabled());
		confirm.performClick();
		// Confirming shows the tip and sets haspaypwd in configs, but the page finishes later, so
		// the test waits for isFinishing.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_tip).getVisibility());
		assertTrue(ctx.getSharedPreferences("configs", Context.MODE_PRIVATE).getBoolean("haspaypwd", false));
		TestSupport.waitUntil(pay::isFinishing);
	}

	@Test
	public void creditPageOpensTheInsuranceEntrance() {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		PaymentsettingsActivity credit = start(PaymentsettingsActivity.class,
				new Intent(ctx, PaymentsettingsActivity.class));
		credit.findViewById(R.id.tv_go_buy).performClick();
		String url = next(credit, AdverActivity.class).getStringExtra("url");
		// The URL ends with the signed-in user's id followed by |3|0 and app_id=3; the id comes
		// from the user that signIn returned.
		assertTrue(url, url.endsWith("?user_id=" + user.id + "|3|0&app_id=3"));
	}

	@Test
	public void oldMobileScreenCountsDownAndChangesTheNumber() {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		ChangeCellActivity change = start(ChangeCellActivity.class, new Intent(ctx, ChangeCellActivity.class));
		EditText phone = (EditText) change.findViewById(R.id.edtchange_phonenum);
		TextView getCode = (TextView) change.findViewById(R.id.btnchange_verificationcode);
		// A seven-digit number gets the length toast and leaves the button enabled.
		phone.setText("1380000");
		getCode.performClick();
		assertEquals("输入的号码位数不对", ShadowToast.getTextOfLatestToast());
		assertTrue(getCode.isEnabled());

		// A fresh number from TestSupport starts the 60-second countdown and disables the button
		// until the server's reply toast arrives.
		String mobile = TestSupport.newMobile();
		phone.setText(mobile);
		getCode.performClick();
		assertEquals("60秒后重新获取", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		TestSupport.waitUntil(() -> ctx.getString(R.string.resetcode_success).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) change.findViewById(R.id.edtchange_verificationcode))
				.setText(TestSupport.server().store().lastCode(mobile, "changeMobile"));
		change.findViewById(R.id.btn_changecell).performClick();
		// The change is sent asynchronously, so the test waits until some activity has been
		// started and then requires that it be MainActivity.
		TestSupport.waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
		next(change, MainActivity.class);
		// The new number appears both in the server's user record and in the LoginuserBean
		// preferences.
		assertEquals(mobile, user.mobile);
		assertEquals(mobile, new SharedPrefUtil(ctx, "LoginuserBean").getString("User_phonenumber", ""));
		// 61 seconds of looper time runs out the countdown and restores the button's text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", getCode.getText().toString());
	}
}
