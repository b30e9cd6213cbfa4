/*
 * Robolectric tests cover the insurance screens: the policy list and detail with its packages, the
 * buy tip shown when there is no policy, binding an insurer hotline, and the shake page that pays
 * a cashback. Policies are seeded directly through the Store's insurance actions. Outcomes are
 * read back from the returned Policy, such as packageId, and from the Store's cashback map. The
 * shake page is driven by accelerometer events sent through the shadow SensorManager; the main
 * looper is then advanced past the animation before the test looks for the answering dialog.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.Db.DbHelper;
import com.quaveza.bean.NumberBean;
import com.quaveza.stubserver.InsuranceActions;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.AdverActivity;
import com.quaveza.ui.MyBaoXianActivity;
import com.quaveza.ui.MyInsDetialAct;
import com.quaveza.ui.MyInsurance;
import com.quaveza.ui.RotateAty;
import com.quaveza.widget.AreadyDialog;
import com.quaveza.widget.AwordDialog;
import com.quaveza.widget.GoBuyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
	/**
	 * The application context used for intents, preferences and the database helper.
	 */
	private final Context ctx = org.robolectric.RuntimeEnvironment.getApplication();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Opens the policy list, taps row 0, and builds the detail from the intent that tap started.
	 * It returns only once p's company and at least one package are shown.
	 */
	private MyInsDetialAct openDetail(Store.User user, InsuranceActions.Policy p) {
		MyBaoXianActivity list = start(MyBaoXianActivity.class, new Intent(ctx, MyBaoXianActivity.class));
		final ListView lv = (ListView) list.findViewById(R.id.mybx_liat);
		TestSupport.waitUntil(() -> lv.getAdapter().getCount() > 0);
		// The row view is null; only position 0 matters for the click.
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		final MyInsDetialAct detail = start(MyInsDetialAct.class, next);
		TestSupport.waitUntil(() -> text(detail, R.id.tv_company).contains(p.company)
				&& ((ListView) detail.findViewById(R.id.lv_select)).getAdapter().getCount() > 0);
		return detail;
	}

	@Test
	public void myInsuranceListOpensTheDetailWithItsPackages() {
		Store.User user = TestSupport.signIn(ctx, "123456");
		InsuranceActions.Policy p = TestSupport.server().store().insurance.addPolicy(user, "川A88888", "太平洋保险", true);
		MyInsDetialAct detail = openDetail(user, p);

		assertEquals("川A88888", text(detail, R.id.txt_getcph));
		// Exact dates come from the seeded policy, not from the current day.
		assertEquals("截止日期：2016-08-02至2017-08-01", text(detail, R.id.tv_date));
		assertEquals("保单号：" + p.businessNo, text(detail, R.id.tv_oid1));
		assertEquals("购买众安车险服务，商业险满1500\u20112500元，即可享受以下优惠：", text(detail, R.id.t_ins_tip));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_confirm).getVisibility());
		// Before any choice, confirm is visible and four packages are offered.
		assertEquals(4, ((ListView) detail.findViewById(R.id.lv_select)).getAdapter().getCount());
	}

	@Test
	public void choosingAPackageIsFinalAndASecondChoiceIsRefused() {
		Store.User user = TestSupport.signIn(ctx, "123456");
		InsuranceActions.Policy p = TestSupport.server().store().insurance.addPolicy(user, "川A66666", "众安保险", true);
		MyInsDetialAct detail = openDetail(user, p);
		// A second detail is opened before any choice; it keeps the full package list and later
		// tries a different package.
		MyInsDetialAct stale = openDetail(user, p);

		// nothing picked: the confirm dialog's OK only asks for a choice
		detail.findViewById(R.id.tv_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());

		ListView lv = (ListView) detail.findViewById(R.id.lv_select);
		// populateItems lays out the list's children so getChildAt can reach row views; it is
		// called again after each adapter change.
		shadowOf(lv).populateItems();
		lv.getChildAt(0).findViewById(R.id.tv_right).performClick();
		shadowOf(lv).populateItems();
		assertEquals("已选", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_right)).getText().toString());
		detail.findViewById(R.id.tv_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// After the confirm dialog's OK, the tip reads 已享优惠 and the Policy's packageId is "1".
		// Confirm is hidden, and only the chosen package remains, now offering cashback.
		TestSupport.waitUntil(() -> "已享优惠".equals(text(detail, R.id.t_ins_tip)));
		assertEquals("1", p.packageId);
		assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
		shadowOf(lv).populateItems();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("领取返现", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_right)).getText().toString());

		// a screen opened before the choice tries another package
		ListView staleList = (ListView) stale.findViewById(R.id.lv_select);
		shadowOf(staleList).populateItems();
		staleList.getChildAt(1).findViewById(R.id.tv_right).performClick();
		stale.findViewById(R.id.tv_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// The server refuses a second choice with a toast, and packageId stays "1".
		TestSupport.waitUntil(() -> "已选择优惠套餐，不能修改".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", p.packageId);
	}

	@Test
	public void noPolicyShowsTheBuyTipThatOpensTheInsuranceEntrance() {
		Store.User user = TestSupport.signIn(ctx, "123456");
		MyBaoXianActivity list = start(MyBaoXianActivity.class, new Intent(ctx, MyBaoXianActivity.class));
		// With no policy, the buy tip replaces the list.
		TestSupport.waitUntil(() -> list.findViewById(R.id.ll_go_buy).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.mybx_liat).getVisibility());

		list.findViewById(R.id.tv_go_buy).performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(AdverActivity.class.getName(), web.getComponent().getClassName());
		// The entrance url ends with the signed-in user's id and fixed parameters.
		assertTrue(web.getStringExtra("url").endsWith("?user_id=" + user.id + "|3|0&app_id=3"));
	}

	@Test
	public void bindingAnInsurerHotlineStoresAndReturnsItsNumber() {
		MyInsurance act = start(MyInsurance.class, new Intent(ctx, MyInsurance.class));
		((ListView) act.findViewById(R.id.list_tonghua1)).performItemClick(null, 1, 1);
		// Tapping position 1 opens a PopupWindow naming the insurer to be bound.
		View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("确认绑定：太平洋保险", ((TextView) pop.findViewById(R.id.txt_bd_bx)).getText().toString());

		pop.findViewById(R.id.btn_bind_ok).performClick();
		// OK returns RESULT_OK with the number and writes it both to "tel_num_bind", the key
		// HomeTest dials from, and to the NumberBean table; then the page finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("95500", shadowOf(act).getResultIntent().getStringExtra("number"));
		assertEquals("95500", ctx.getSharedPreferences("configs", Context.MODE_PRIVATE).getString("tel_num_bind", ""));
		assertEquals("95500", DbHelper.getInstance(ctx).search(NumberBean.class).get(0).getNumber());
		assertTrue(act.isFinishing());
	}

	private ActivityController<RotateAty> shakePage() {
		ActivityController<RotateAty> c = Robolectric.buildActivity(RotateAty.class, new Intent(ctx, RotateAty.class)).create();
		// The accelerometer is added after create() but before start and resume. The last test
		// shows the listener present after resume; setup() would run those steps before the sensor
		// existed.
		SensorManager sm = (SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return c.start().resume().visible();
	}

	/** Two readings 14.5 apart on x: one shake, answered after the 2 s animation. */
	private static SensorManager jolt(RotateAty act) {
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (float x : new float[] { 0.5f, 15f }) {
			// Only x changes between the two readings; y and z stay fixed, and each event goes to
			// every registered listener.
			SensorEvent e = SensorEventBuilder.newBuilder(sensor, new float[] { x, 9.8f, 0.1f }).build();
			shadowOf(sm).sendSensorEventToListeners(e);
		}
		return sm;
	}

	private Dialog shake(RotateAty act, Class<? extends Dialog> shown) {
		jolt(act);
		// 2100 ms passes the 2 s animation with 100 ms to spare, so its delayed work runs; the
		// poll then waits until the latest dialog has the expected class.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		TestSupport.waitUntil(() -> shown.isInstance(ShadowDialog.getLatestDialog()));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void shakingGivesTheCashbackOnceADay() {
		Store.User user = TestSupport.signIn(ctx, "123456");
		InsuranceActions.Policy p = TestSupport.server().store().insurance.addPolicy(user, "川A11111", "众安保险", true);
		// packageId "1" puts the policy in the state the package-choice test leaves it in.
		p.packageId = "1";
		RotateAty act = shakePage().get();

		Dialog won = shake(act, AwordDialog.class);
		ListView lv = (ListView) won.findViewById(R.id.lv_aword);
		shadowOf(lv).populateItems();
		assertEquals("5.00", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
		assertEquals(p.businessNo, ((TextView) lv.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
		// The dialog lists 5.00 against the policy number, and the Store records 5.0 for the user.
		assertEquals(5.0, TestSupport.server().store().insurance.cashback.get(user.id), 0.001);
		won.dismiss();

		// A second shake on the same day brings AreadyDialog and a toast, not another payout.
		shake(act, AreadyDialog.class);
		assertEquals("今天已经领取过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shakingWithoutInsuranceOffersToBuy() {
		TestSupport.signIn(ctx, "123456");
		RotateAty act = shakePage().get();
		// Signed in with no policy: the answer is GoBuyDialog, whose OK opens AdverActivity.
		Dialog d = shake(act, GoBuyDialog.class);
		assertEquals("您还没有投保", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.tv_rotate_ok).performClick();
		assertEquals(AdverActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shakePageLeftWithinTheAnimationListensAgainOnlyWhenShownAgain() {
		TestSupport.signIn(ctx, "123456");
		ActivityController<RotateAty> page = shakePage();
		SensorManager sm = jolt(page.get());
		// Paused and stopped before the 2 s animation ends.
		page.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// The pending answer still shows its dialog, but the stopped page no longer listens;
		// restart and resume register it again.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GoBuyDialog);
		assertFalse(shadowOf(sm).hasListener(page.get()));
		page.restart().resume();
		assertTrue(shadowOf(sm).hasListener(page.get()));
	}
}
