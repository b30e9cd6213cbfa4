/*
 * Tests the signed-in account screens against the Store of the server helper: password change and
 * its checks, sign-out, nickname and sex, changing the phone with a code, uploading an avatar from
 * a MediaStore provider the test registers, and the address book. Screens are started one at a
 * time and chained as the system would chain them: the intent a screen starts is popped and used
 * to build the next screen, and a child's result code and intent are passed back with
 * receiveResult. Assertions read both the UI and Store objects whose fields change after server
 * calls, so many checks wait for a field to change.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.fragment.PersonalsettingsActivity;
import com.quaveza.fragment.SettingActivity;
import com.quaveza.fragment.UpdatePassword;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.AddrEditActivity;
import com.quaveza.ui.EditActivity;
import com.quaveza.ui.MessageAlertAct;
import com.quaveza.ui.ModifyAddr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Account security, profile and address book, through the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * The application context, used to build intents, read string resources and open preferences.
	 */
	private Context ctx;
	/**
	 * Store objects read here reflect server calls made by the screens, and tests also seed data
	 * into them directly.
	 */
	private Store store;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		store = TestSupport.server().store();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Pops the next started intent, fails unless it targets the expected class, and returns it so
	 * the caller can build that screen or later pass it to receiveResult as the request intent.
	 */
	private static Intent next(Activity act, Class<?> expected) {
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	/**
	 * Compares only the latest toast, so an earlier toast with the same text would already satisfy
	 * the wait.
	 */
	private static void waitToast(String text) {
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		MessageAlertAct security = start(MessageAlertAct.class,
				new Intent(ctx, MessageAlertAct.class).putExtra("item", 14));
		click(security, R.id.rel_modifypassword);
		UpdatePassword change = start(UpdatePassword.class, next(security, UpdatePassword.class));
		type(change, R.id.edit_oldpasswords, "secret1");
		type(change, R.id.edit_newpasswords, "newpass2");
		type(change, R.id.edit_newpasswordss, "newpass2");
		click(change, R.id.tv_top_bar_right);
		// peekNextStartedActivity leaves the intent queued, so next() can still pop it and check
		// its class.
		TestSupport.waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
		next(change, MainActivity.class);
		assertEquals(ctx.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());

		// Logging in with the new password shows the server stored it.
		Login_Activity login = start(Login_Activity.class, new Intent(ctx, Login_Activity.class));
		type(login, R.id.editinput_phonenumber, user.mobile);
		type(login, R.id.editinput_pwd, "newpass2");
		click(login, R.id.btn_login);
		TestSupport.waitUntil(login::isFinishing);
		next(login, MainActivity.class);
	}

	@Test
	public void changePasswordErrors() {
		TestSupport.signIn(ctx, "secret1");
		UpdatePassword change = start(UpdatePassword.class, new Intent(ctx, UpdatePassword.class));
		// Each row holds the old, new and confirm fields plus the name of the string resource
		// expected in the toast; "abc" passes the match check but fails on length. The checks run
		// without waiting, so these errors appear locally before any request.
		String[][] cases = { { "", "", "", "prompt_oldpwd" }, { "secret1", "", "", "prompt_newpwd" },
				{ "secret1", "newpass2", "", "prompt_inputconfirmpwd" },
				{ "secret1", "abc", "abc", "prompt_inputpwdlength" },
				{ "secret1", "newpass2", "newpass3", "prompt_pwdisconfirmpwd" } };
		for (String[] c : cases) {
			type(change, R.id.edit_oldpasswords, c[0]);
			type(change, R.id.edit_newpasswords, c[1]);
			type(change, R.id.edit_newpasswordss, c[2]);
			click(change, R.id.tv_top_bar_right);
			int id = ctx.getResources().getIdentifier(c[3], "string", ctx.getPackageName());
			assertEquals(ctx.getString(id), ShadowToast.getTextOfLatestToast());
		}
		// Every field is valid here, so the wrong old password is reported only after the server
		// replies, which is why the toast is awaited.
		type(change, R.id.edit_oldpasswords, "wrong11");
		type(change, R.id.edit_newpasswordss, "newpass2");
		type(change, R.id.edit_newpasswords, "newpass2");
		click(change, R.id.tv_top_bar_right);
		waitToast("友情提示原密码错误");
	}

	@Test
	public void logOutEndsTheSession() {
		TestSupport.signIn(ctx, "secret1");
		// The session is read before sign-out so the test can check that the Store no longer maps
		// it to a user.
		String session = new SharedPrefUtil(ctx, "LoginuserBean").getString("Session", "");
		SettingActivity settings = start(SettingActivity.class, new Intent(ctx, SettingActivity.class));
		click(settings, R.id.btn_Signout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		next(settings, MainActivity.class);
		assertEquals(ctx.getString(R.string.signout_success), ShadowToast.getTextOfLatestToast());
		assertNull(store.userBySession(session));
		assertEquals("", new SharedPrefUtil(ctx, "LoginuserBean").getString("Session", ""));

		// With no session left, a second sign-out only shows a toast and starts nothing.
		SettingActivity again = start(SettingActivity.class, new Intent(ctx, SettingActivity.class));
		click(again, R.id.btn_Signout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitToast("您还未登录....");
	}

	@Test
	public void profileShowsAndEditsNicknameAndSex() {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		// Seeding the Store user before the screen opens proves the profile loads these fields
		// from the server; gender 1 must be shown as "男" and gender 2 as "女".
		user.nickname = "老王";
		user.gender = 1;
		PersonalsettingsActivity profile = start(PersonalsettingsActivity.class,
				new Intent(ctx, PersonalsettingsActivity.class));
		TestSupport.waitUntil(() -> text(profile.getWindow().getDecorView(), R.id.tv_nick).equals("老王"));
		assertEquals("男", text(profile.getWindow().getDecorView(), R.id.tv_sex));
		assertEquals(user.mobile, text(profile.getWindow().getDecorView(), R.id.tv_phone));

		click(profile, R.id.rl_nick);
		Intent open = next(profile, EditActivity.class);
		EditActivity edit = start(EditActivity.class, open);
		// An empty nickname is refused with a toast before anything is saved.
		click(edit, R.id.tv_top_bar_right);
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_content, "小李");
		click(edit, R.id.tv_top_bar_right);
		// The label updates from the returned result at once, while the Store change comes from a
		// separate server call and is awaited.
		shadowOf(profile).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("小李", text(profile.getWindow().getDecorView(), R.id.tv_nick));
		TestSupport.waitUntil(() -> user.nickname.equals("小李"));

		click(profile, R.id.rl_sex);
		open = next(profile, com.quaveza.ui.RegSexActivity.class);
		Activity sex = start(com.quaveza.ui.RegSexActivity.class, open);
		click(sex, R.id.tv_sex_woman);
		shadowOf(profile).receiveResult(open, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
		TestSupport.waitUntil(() -> user.gender == 2);

		// A freshly opened profile must read both changed values back from the server.
		PersonalsettingsActivity reopened = start(PersonalsettingsActivity.class,
				new Intent(ctx, PersonalsettingsActivity.class));
		TestSupport.waitUntil(() -> text(reopened.getWindow().getDecorView(), R.id.tv_nick).equals("小李"));
		assertEquals("女", text(reopened.getWindow().getDecorView(), R.id.tv_sex));
	}

	@Test
	public void changePhoneWithACode() {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		PersonalsettingsActivity profile = start(PersonalsettingsActivity.class,
				new Intent(ctx, PersonalsettingsActivity.class));
		click(profile, R.id.rl_phones);
		Intent open = next(profile, EditActivity.class);
		EditActivity edit = start(EditActivity.class, open);
		String mobile = TestSupport.newMobile();
		type(edit, R.id.et_content, mobile);
		click(edit, R.id.tv_getCode);
		waitToast("验证码已发送，请注意查收");
		// Picks a code sure to differ from the one sent: if the stored code is "000000" the wrong
		// code is "111111", otherwise "000000".
		type(edit, R.id.et_code, "000000".equals(store.lastCode(mobile, "changeMobile")) ? "111111" : "000000");
		click(edit, R.id.tv_bind);
		waitToast("验证码错误或已过期");
		assertFalse(edit.isFinishing());
		// The correct code is read back from the Store under the "changeMobile" purpose for the
		// new mobile.
		type(edit, R.id.et_code, store.lastCode(mobile, "changeMobile"));
		click(edit, R.id.tv_bind);
		TestSupport.waitUntil(edit::isFinishing);
		assertEquals(mobile, user.mobile);
		shadowOf(profile).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(mobile, text(profile.getWindow().getDecorView(), R.id.tv_phone));
		TestSupport.waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	/** The device's images, as MediaStore lists them. */
	public static class Images extends ContentProvider {
		/**
		 * Returned in the single row of every query; the test must set it before the picker asks
		 * for images.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void uploadAnAvatarPickedFromTheDevice() throws Exception {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		// Copies a drawable from the source tree into a temporary png so the picker gets a real
		// file with bytes; the relative path means the test must run from the module directory.
		File image = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(java.nio.file.Files.readAllBytes(new File("src/main/res/drawable/set_down.png").toPath()));
		}
		Images.path = image.getPath();
		// Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to Images.
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);

		PersonalsettingsActivity profile = start(PersonalsettingsActivity.class,
				new Intent(ctx, PersonalsettingsActivity.class));
		click(profile, R.id.rl_photo);
		Intent open = next(profile, com.quaveza.malbum.ChangePictureActivity.class);
		Activity picker = start(com.quaveza.malbum.ChangePictureActivity.class, open);
		GridView grid = (GridView) picker.findViewById(R.id.gv_pictures);
		// The provider returns one row, so the grid must hold one picture.
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		click(picker, R.id.tv_top_bar_right);
		shadowOf(profile).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		TestSupport.waitUntil(() -> !user.avatar.isEmpty());
		// The Store file key is the part of the avatar after its last '/', so a value ending in
		// "/abc.png" looks up "abc.png", and the stored bytes must be non-empty.
		assertTrue(store.file(user.avatar.substring(user.avatar.lastIndexOf('/') + 1)).length > 0);
	}

	/**
	 * Builds a new row view from the adapter for the current data; the button clicks below depend
	 * on getView attaching the listeners to this view.
	 */
	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	@Test
	public void addEditSetDefaultDeleteAndChooseAnAddress() {
		Store.User user = TestSupport.signIn(ctx, "secret1");
		PersonalsettingsActivity profile = start(PersonalsettingsActivity.class,
				new Intent(ctx, PersonalsettingsActivity.class));
		click(profile, R.id.rl_addr);
		Intent openBook = next(profile, ModifyAddr.class);
		ModifyAddr book = start(ModifyAddr.class, openBook);
		ListView list = (ListView) book.findViewById(R.id.modify_add);
		click(book, R.id.tv_top_bar_right);
		Intent open = next(book, AddrEditActivity.class);
		AddrEditActivity add = start(AddrEditActivity.class, open);
		// The prompts follow the order of the form's checks: each pass clicks save, expects the
		// next prompt, then fills that field so the following click fails one check later.
		String[] prompts = { "请输入收货人名字", "请输入电话号码", "请选择地区", "请输入收货地址" };
		for (int i = 0; i < prompts.length; i++) {
			click(add, R.id.tv_top_bar_right);
			assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
			if (i == 0) type(add, R.id.et_name, "张三");
			if (i == 1) type(add, R.id.et_num, "13812345678");
			if (i == 2) {
				click(add, R.id.et_erar);
				// The region picker opens one list after another; each pass reads the current
				// latest dialog, taking position 1 then position 0, which gives "河北省 石家庄市".
				for (int pos : new int[] { 1, 0 }) {
					ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
					places.performItemClick(null, pos, 0);
				}
				assertEquals("河北省 石家庄市", text(add.getWindow().getDecorView(), R.id.et_erar).trim());
			}
		}
		type(add, R.id.et_addr, "中山路1号");
		click(add, R.id.tv_top_bar_right);
		TestSupport.waitUntil(add::isFinishing);
		assertEquals(View.VISIBLE, add.findViewById(R.id.tv_confirm).getVisibility());
		// RESULT_OK with no data is enough for the address book to reload its list.
		shadowOf(book).receiveResult(open, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("河北省石家庄市中山路1号", text(row(list, 0), R.id.tv_addr));

		Store.Address second = new Store.Address();
		second.name = "李四";
		second.telephone = "13900000000";
		second.province = "山东省";
		second.city = "济南市";
		second.district = "历下区";
		second.street = "泉城路2号";
		store.addAddress(user, second);
		// The second address is added straight to the Store, and request code 3 with RESULT_OK
		// makes the book fetch the list again.
		book.onActivityResult(3, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
		row(list, 1).findViewById(R.id.tv_set).performClick();
		// Setting row 1 as default must also clear the flag on the first address.
		TestSupport.waitUntil(() -> second.isDefault);
		assertFalse(store.addresses(user).get(0).isDefault);

		// Editing row 0 must prefill its street, and saving changes only that address in the
		// Store.
		row(list, 0).findViewById(R.id.tv_edit).performClick();
		open = next(book, AddrEditActivity.class);
		AddrEditActivity edit = start(AddrEditActivity.class, open);
		assertEquals("中山路1号", ((EditText) edit.findViewById(R.id.et_addr)).getText().toString());
		type(edit, R.id.et_addr, "中山路9号");
		click(edit, R.id.tv_top_bar_right);
		TestSupport.waitUntil(edit::isFinishing);
		assertEquals("中山路9号", store.addresses(user).get(0).street);
		row(list, 1).findViewById(R.id.tv_edit).performClick();
		AddrEditActivity edit2 = start(AddrEditActivity.class, next(book, AddrEditActivity.class));
		// Saving row 1 without changes must keep its district.
		click(edit2, R.id.tv_top_bar_right);
		TestSupport.waitUntil(edit2::isFinishing);
		assertEquals("历下区", second.district);

		// Deleting row 1 takes a confirmation, after which both the list and the Store hold only
		// the first address.
		row(list, 1).findViewById(R.id.tv_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_confirm).performClick();
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, store.addresses(user).size());
		assertEquals("张三", store.addresses(user).get(0).name);

		String chosen = text(row(list, 0), R.id.tv_addr);
		// In the book, tapping a row finishes with that address as the result; passing it back
		// must fill the profile label and, after a server call, the user's addr.
		list.performItemClick(row(list, 0), 0, 0);
		assertTrue(book.isFinishing());
		shadowOf(profile).receiveResult(openBook, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals(chosen, text(profile.getWindow().getDecorView(), R.id.tv_addr));
		TestSupport.waitUntil(() -> chosen.equals(user.addr));
	}
}
