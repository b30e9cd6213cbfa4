/*
 * Drives the wallet pages in Robolectric: the wallet hub, balance, recharge, withdrawal,
 * statements, cashback records and coupons, plus a member purchase that ends in the payment
 * library's activity. Each screen is started from its intent with start, and next pops the intent
 * a click produced and asserts its class. The purchase tests sign in a fresh user on the shared
 * test server and share orderTopTier; they differ only in the result handed back to the pay
 * screen.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.quaveza.fragment.MessagecenterActivity;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.AuthenticationAct;
import com.quaveza.ui.Balance_Cash_Withdrawal;
import com.quaveza.ui.Balance_RechargeActivity;
import com.quaveza.ui.Balance_of_PaymentsAct;
import com.quaveza.ui.CouponActivity;
import com.quaveza.ui.MyCashActivity;
import com.quaveza.ui.PaymentsettingsActivity;
import com.quaveza.ui.RechargeAct;
import com.quaveza.ui.RotateAty;
import com.quaveza.ui.VipHubActivity;
import com.quaveza.ui.VipMsgActivity;
import com.quaveza.ui.VipPayActivity;
import com.quaveza.ui.WalletYunDouAct;
import com.quaveza.ui.WithdrawalsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * The application context is used both to build intents and to store signIn's login.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * setup runs the lifecycle through resume, so the screen can take clicks once this returns.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Consumes the intent it reads. If the click started nothing, this ends in a
	 * NullPointerException rather than an assertion message.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * The hub opens with the balance masked and the rel_yd row hidden, and img_y toggles both
	 * between masked and shown.
	 */
	@Test
	public void walletHubCellsOpenTheirPagesAndTheBalanceMaskToggles() {
		MessagecenterActivity hub = start(MessagecenterActivity.class, new Intent(ctx, MessagecenterActivity.class));
		assertEquals(" * * * *", text(hub, R.id.txt_money));
		assertEquals(View.GONE, hub.findViewById(R.id.rel_yd).getVisibility());
		hub.findViewById(R.id.img_y).performClick();
		assertEquals("￥00.00", text(hub, R.id.txt_money));
		assertEquals("0云豆", text(hub, R.id.txt_dd));
		hub.findViewById(R.id.rel_yd).performClick();
		next(hub, WalletYunDouAct.class);
		hub.findViewById(R.id.img_y).performClick();
		assertEquals(" * * * *", text(hub, R.id.txt_money));
		assertEquals(View.GONE, hub.findViewById(R.id.rel_yd).getVisibility());

		GridView grid = (GridView) hub.findViewById(R.id.qb_grid);
		Class<?>[] pages = { Balance_RechargeActivity.class, WithdrawalsActivity.class, CouponActivity.class,
				VipHubActivity.class, PaymentsettingsActivity.class, Balance_of_PaymentsAct.class };
		// Grid positions 0 to 5 map to the pages in array order, and each intent is popped right
		// after its click so the next one lines up. Position 0 passes type 1, while img_rest opens
		// the same page with type 2.
		for (int i = 0; i < pages.length; i++) {
			grid.performItemClick(null, i, i);
			Intent opened = next(hub, pages[i]);
			if (i == 0) {
				assertEquals(1, opened.getIntExtra("type", -1));
			}
		}
		hub.findViewById(R.id.img_rest).performClick();
		Intent settings = next(hub, Balance_RechargeActivity.class);
		assertEquals(2, settings.getIntExtra("type", -1));
		// either authentication channel opens the channel page
		Balance_RechargeActivity channels = start(Balance_RechargeActivity.class, settings);
		channels.findViewById(R.id.rl_balance_cash_withdrawal1).performClick();
		next(channels, AuthenticationAct.class);
	}

	@Test
	public void balancePagesRechargeWithdrawAndStatement() {
		Balance_RechargeActivity balance = start(Balance_RechargeActivity.class,
				new Intent(ctx, Balance_RechargeActivity.class).putExtra("type", 1));
		// Type 1 shows the recharge variant of the balance page, with lin_zf hidden.
		assertEquals("充值", text(balance, R.id.tv_name_one));
		assertEquals(View.GONE, balance.findViewById(R.id.lin_zf).getVisibility());
		balance.findViewById(R.id.rl_balance_recharge).performClick();
		RechargeAct recharge = start(RechargeAct.class, next(balance, RechargeAct.class));
		// Confirming with no amount keeps the payment-method section hidden. Once 100 is entered
		// the same click shows it, and choosing rl_alipay only shows a toast.
		recharge.findViewById(R.id.tv_conmoney).performClick();
		assertEquals(View.GONE, recharge.findViewById(R.id.lin_czfs).getVisibility());
		((EditText) recharge.findViewById(R.id.edit_money)).setText("100");
		recharge.findViewById(R.id.tv_conmoney).performClick();
		assertEquals(View.VISIBLE, recharge.findViewById(R.id.lin_czfs).getVisibility());
		recharge.findViewById(R.id.rl_alipay).performClick();
		assertEquals("您选择了支付宝充值", ShadowToast.getTextOfLatestToast());

		balance.findViewById(R.id.rl_balance_cash_withdrawal).performClick();
		Balance_Cash_Withdrawal cash = start(Balance_Cash_Withdrawal.class, next(balance, Balance_Cash_Withdrawal.class));
		// Withdrawal also asks for an amount first. With 50 entered, the rl_weixin channel opens a
		// popup asking for the account, which is read through the application shadow's latest
		// popup window.
		cash.findViewById(R.id.rl_zfb).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		((EditText) cash.findViewById(R.id.edit_amount_of_money)).setText("50");
		cash.findViewById(R.id.rl_weixin).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("请输入您的微信账号", ((TextView) pop.findViewById(R.id.tv_prompt)).getText().toString());

		Balance_of_PaymentsAct statement = start(Balance_of_PaymentsAct.class, new Intent(ctx, Balance_of_PaymentsAct.class));
		// tv_yemx switches the statement pager to page 1, and that page's empty text is read from
		// pager child 1.
		statement.findViewById(R.id.tv_yemx).performClick();
		ViewPager pager = (ViewPager) statement.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("暂无余额明细", ((TextView) pager.getChildAt(1).findViewById(R.id.tv_null)).getText().toString());
	}

	@Test
	public void cashbackWalletSendsToShakeAndRecordsTakeDates() {
		WithdrawalsActivity wallet = start(WithdrawalsActivity.class, new Intent(ctx, WithdrawalsActivity.class));
		assertEquals("￥暂无金额", text(wallet, R.id.tv_money));
		wallet.findViewById(R.id.shake_shake).performClick();
		next(wallet, RotateAty.class);

		MyCashActivity records = start(MyCashActivity.class, new Intent(ctx, MyCashActivity.class));
		records.findViewById(R.id.lin_left).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so updateDate(2016, 7, 9) is the ninth of August and
		// must show as 2016-08-09 once the looper has run the positive button's listener.
		picker.updateDate(2016, 7, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2016-08-09", text(records, R.id.txt_left));
	}

	/** A signed-in user's way from the member centre through the top tier's order to the pay screen. */
	private VipPayActivity orderTopTier() {
		VipHubActivity hub = start(VipHubActivity.class, new Intent(ctx, VipHubActivity.class));
		ViewPager pager = (ViewPager) hub.findViewById(R.id.vip_hub_pager);
		// The pager gets its adapter only after an asynchronous load, so it is awaited before any
		// page is searched.
		TestSupport.waitUntil(() -> pager.getAdapter() != null);
		hub.findViewById(R.id.vip_hub_rule).performClick();
		assertEquals("rule", next(hub, VipMsgActivity.class).getStringExtra("typeName"));
		// vip_hub_vip_5 selects the fifth tier, pager index 4, and its buy button is found by the
		// page's message text.
		hub.findViewById(R.id.vip_hub_vip_5).performClick();
		assertEquals(4, pager.getCurrentItem());
		buyButton(pager, "购买超级会员，终身有效").performClick();
		Intent order = next(hub, VipMsgActivity.class);
		assertEquals("order", order.getStringExtra("typeName"));
		// The price travels as the string form of a double.
		assertEquals("499.0", order.getStringExtra("needPay"));

		VipMsgActivity confirm = start(VipMsgActivity.class, order);
		assertEquals("超级会员", text(confirm, R.id.vip_payment_order_type));
		assertEquals("499.0", text(confirm, R.id.vip_payment_order_need_pay));
		// The new user holds no tier yet, so the explanation names the ordinary level.
		assertTrue(text(confirm, R.id.vip_payment_order_explain).contains("因为您现在是普通会员"));
		confirm.findViewById(R.id.vip_payment_order_buy).performClick();
		return start(VipPayActivity.class, next(confirm, VipPayActivity.class));
	}

	/** The buy button of the member centre's page with the given text, or null. */
	private static View buyButton(ViewPager pager, String msg) {
		// Only pages that the pager has created as children are searched, so a page outside that
		// range also gives null, and callers then fail on the click.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View c = pager.getChildAt(i);
			if (((TextView) c.findViewById(R.id.vip_hub_payment_msg)).getText().toString().equals(msg)) {
				return c.findViewById(R.id.vip_hub_payment_buy);
			}
		}
		return null;
	}

	/**
	 * Picks the wx channel, runs the payment activity only through create, and hands its own
	 * result code and data back to the pay screen. Whatever that activity sets without a real
	 * payment must count as failure: a failure toast, no next screen and no tier recorded for the
	 * user.
	 */
	@Test
	public void memberPurchaseAnsweredUnpaidShowsNoSuccessAndRecordsNothing() {
		Store.User user = TestSupport.signIn(ctx, "123456");
		VipPayActivity pay = orderTopTier();
		pay.findViewById(R.id.vip_payment_wx).performClick();
		pay.findViewById(R.id.vip_payment_pay).performClick();
		Intent request = next(pay, PaymentActivity.class);
		assertTrue(request.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"channel\":\"wx\""));
		PaymentActivity billing = Robolectric.buildActivity(PaymentActivity.class, request).create().get();
		shadowOf(pay).receiveResult(request, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertNull(TestSupport.server().store().insurance.vipBought.get(user.id));
	}

	@Test
	public void memberPurchaseAnsweredPaidIsRecordedShownAndGoesToTheShop() {
		Store.User user = TestSupport.signIn(ctx, "123456");
		VipPayActivity pay = orderTopTier();
		pay.findViewById(R.id.vip_payment_pay).performClick();
		Intent request = next(pay, PaymentActivity.class);
		// paid, as only a test may answer
		shadowOf(pay).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		Intent res = next(pay, VipMsgActivity.class);
		assertEquals("payment", res.getStringExtra("typeName"));
		VipMsgActivity done = start(VipMsgActivity.class, res);
		assertEquals("您已成功购买了超级会员", text(done, R.id.vip_payment_res));
		assertEquals("499.0", text(done, R.id.vip_payment_res_pay));
		// The store's record can lag behind the result page, so it is polled.
		TestSupport.waitUntil(() -> Integer.valueOf(5).equals(TestSupport.server().store().insurance.vipBought.get(user.id)));

		done.findViewById(R.id.vip_payment_res_toshop).performClick();
		// The shop button opens MainActivity on tab 1.
		assertEquals(1, next(done, MainActivity.class).getIntExtra("tab", -1));

		// A reopened member centre lands on the bought tier, index 4, with its buy button hidden.
		VipHubActivity hub = start(VipHubActivity.class, new Intent(ctx, VipHubActivity.class));
		ViewPager pager = (ViewPager) hub.findViewById(R.id.vip_hub_pager);
		TestSupport.waitUntil(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getCurrentItem());
		assertEquals(View.GONE, buyButton(pager, "购买超级会员，终身有效").getVisibility());
	}

	/**
	 * Each tab changes the page content through posted work, so the main looper is idled before
	 * the empty text is read. The selected tab takes the myqbyhq colour.
	 */
	@Test
	public void couponTabsShowTheirPages() {
		CouponActivity coupons = start(CouponActivity.class, new Intent(ctx, CouponActivity.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("暂无现金券", text(coupons, R.id.text_null));
		coupons.findViewById(R.id.txt_voucher).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("暂无抵用券", text(coupons, R.id.text_null));
		assertEquals(coupons.getResources().getColor(R.color.myqbyhq),
				((TextView) coupons.findViewById(R.id.txt_voucher)).getCurrentTextColor());
		coupons.findViewById(R.id.txt_carwash).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("暂无洗车券", text(coupons, R.id.text_null));
	}
}
