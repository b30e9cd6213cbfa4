/*
 * Drives the login and reset-password screens through Robolectric against the test stub server,
 * reading SMS codes and users back from its Store. Each test types into fields and clicks buttons
 * as a user would, then asserts on the toast shown, the server state and the preferences written.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.fragment.ResetPasswordActivity;
import com.quaveza.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and reset a forgotten password, as a new user does. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Store store;

	@Before
	public void setUp() {
		// This is the store the shared stub server uses, so changes made through the app are
		// visible here.
		store = TestSupport.server().store();
	}

	private static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	/** Clicks and waits for the next toast. */
	private static String clickForToast(Activity act, int id) {
		// Resetting first means an older toast cannot satisfy the wait; waiting covers clicks
		// whose toast appears only after a server reply.
		ShadowToast.reset();
		act.findViewById(id).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newUserRegistersWithSmsCodeThenLogsIn() {
		Login_Activity act = Robolectric.buildActivity(Login_Activity.class).setup().get();
		String mobile = TestSupport.newMobile();
		// Switches the login screen to its registration form.
		act.findViewById(R.id.lin_register_ctd).performClick();
		type(act, R.id.edtxtuser_phonenum, mobile);
		assertEquals("验证码发送成功", clickForToast(act, R.id.btn_huoqu_yzm));
		// After a successful send, the code button shows a countdown.
		assertTrue(((TextView) act.findViewById(R.id.btn_huoqu_yzm)).getText().toString().startsWith("请等待"));
		// The code is read back from the store's record for this number and purpose, as the SMS
		// would deliver it.
		type(act, R.id.edtxtuser_verificationcode, store.lastCode(mobile, "register"));
		type(act, R.id.edtxtuser_pwd, "secret12");
		type(act, R.id.user_confirmpwd, "secret13");
		assertEquals("提示：两次输入的密码不一致", clickForToast(act, R.id.subimtbtn_register));
		// A mismatched confirmation is refused before any user is created.
		assertEquals(null, store.userByMobile(mobile));
		type(act, R.id.user_confirmpwd, "secret12");
		assertEquals("注册成功", clickForToast(act, R.id.subimtbtn_register));
		// Registration fills the login form, so the next click logs in without further typing.
		assertEquals(mobile, ((TextView) act.findViewById(R.id.editinput_phonenumber)).getText().toString());

		assertEquals("登录成功", clickForToast(act, R.id.btn_login));
		Store.User user = store.userByMobile(mobile);
		// Login keeps the user id under "uid" in "configs", and the phone and session in
		// "LoginuserBean"; the session must resolve to the same user on the server.
		assertEquals(user.id, act.getSharedPreferences("configs", Context.MODE_PRIVATE).getString("uid", ""));
		SharedPrefUtil msp = new SharedPrefUtil(act, "LoginuserBean");
		assertEquals(mobile, msp.getString("User_phonenumber", ""));
		assertEquals(user.id, store.userBySession(msp.getString("Session", "")).id);
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void registerRefusesMissingFieldsTakenNumbersAndWrongCodes() {
		Login_Activity act = Robolectric.buildActivity(Login_Activity.class).setup().get();
		act.findViewById(R.id.lin_register_ctd).performClick();
		// Checks come in this order: empty number, wrong length, a number already registered, then
		// on submit a missing code, a short password and finally a code the server does not
		// accept.
		assertEquals("请输入手机号码", clickForToast(act, R.id.btn_huoqu_yzm));
		type(act, R.id.edtxtuser_phonenum, "1390000");
		assertEquals("输入的电话号码位数不对", clickForToast(act, R.id.btn_huoqu_yzm));

		String taken = store.addUser(TestSupport.newMobile(), "secret12").mobile;
		type(act, R.id.edtxtuser_phonenum, taken);
		assertTrue(clickForToast(act, R.id.btn_huoqu_yzm).startsWith("友情提示："));

		String mobile = TestSupport.newMobile();
		type(act, R.id.edtxtuser_phonenum, mobile);
		type(act, R.id.edtxtuser_pwd, "secret12");
		assertEquals("请输入验证码", clickForToast(act, R.id.subimtbtn_register));
		type(act, R.id.edtxtuser_verificationcode, "000000");
		type(act, R.id.edtxtuser_pwd, "abc");
		assertEquals("密码长度6-15位", clickForToast(act, R.id.subimtbtn_register));
		type(act, R.id.edtxtuser_pwd, "secret12");
		type(act, R.id.user_confirmpwd, "secret12");
		// No code was ever requested for this number, so the submit is refused and no user is
		// created.
		assertTrue(clickForToast(act, R.id.subimtbtn_register).startsWith("提示："));
		assertEquals(null, store.userByMobile(mobile));
	}

	@Test
	public void loginChecksPhoneAndPassword() {
		String mobile = store.addUser(TestSupport.newMobile(), "secret12").mobile;
		Login_Activity act = Robolectric.buildActivity(Login_Activity.class).setup().get();
		// Missing and short fields are reported before any request. Only the wrong password
		// reaches the server, and it leaves no uid saved.
		assertEquals("请输入手机号码", clickForToast(act, R.id.btn_login));
		type(act, R.id.editinput_phonenumber, "139");
		assertEquals("请输入11位手机号", clickForToast(act, R.id.btn_login));
		type(act, R.id.editinput_phonenumber, mobile);
		assertEquals("请输入密码", clickForToast(act, R.id.btn_login));
		type(act, R.id.editinput_pwd, "wrong-one");
		assertTrue(clickForToast(act, R.id.btn_login).startsWith("友情提示："));
		assertEquals("", act.getSharedPreferences("configs", Context.MODE_PRIVATE).getString("uid", ""));

		// The forgotten-password link starts ResetPasswordActivity.
		act.findViewById(R.id.txt_forgotten).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() {
		Store.User user = store.addUser(TestSupport.newMobile(), "secret12");
		ResetPasswordActivity act = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		type(act, R.id.edit_resetphonenum, TestSupport.newMobile());
		// The server refuses an unregistered number with a prefixed message.
		assertTrue(clickForToast(act, R.id.btnreset_verificationcode).startsWith("友情提示"));

		type(act, R.id.edit_resetphonenum, user.mobile);
		assertEquals("验证码已发送，请查收", clickForToast(act, R.id.btnreset_verificationcode));
		type(act, R.id.editreset_newpasswords, "newpass99");
		assertEquals("请输入验证码", clickForToast(act, R.id.btn_Reset));
		type(act, R.id.editreset_verificationcode, store.lastCode(user.mobile, "resetPassword"));
		assertEquals("密码重置成功", clickForToast(act, R.id.btn_Reset));
		assertTrue(act.isFinishing());
		// user is the object the store returned, so this passes only if the reset updates that
		// same record's hash.
		assertEquals(Store.md5("newpass99"), user.passwordMd5);
	}
}
