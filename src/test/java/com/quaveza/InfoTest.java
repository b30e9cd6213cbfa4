/*
 * Robolectric tests cover the information tab's news list and news detail, and the dealer screens
 * that show, list and rebind a dealer. Tests sign in through TestSupport, some seed a province and
 * position in the "Enum" preferences, then build the activity and poll with waitUntil until server
 * data fills the adapters. Binding runs from DealerActivity to the RepDealerActivity it starts,
 * built from that exact intent. The result is checked in the server Store, and in the "DealerBean"
 * preferences after pause and resume make DealerActivity fill its panel again.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.NewsGetInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private static String text(View root, int id) {
		// Takes a View root, so it works on list rows and on a window's decor view alike.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static MainActivity openInfoTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking rb_info and idling attaches the tab's content before callers look up
		// list_journalism.
		main.findViewById(R.id.rb_info).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void informationTabListsNewsAndOpensOne() {
		Application app = RuntimeEnvironment.getApplication();
		TestSupport.signIn(app, "secret1");
		MainActivity main = openInfoTab();
		final ListView list = (ListView) main.findViewById(R.id.list_journalism);
		// Five items are expected from the server; row 1 is the second one.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("夏季免费检测活动开启", text(row, R.id.txt_lifan_content));
		assertEquals("2016-07-15", text(row, R.id.txt_time));

		// Position and id are both 1, yet the started intent carries news_id 2, so the detail is
		// keyed by the item's own id, not its list position.
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(2, open.getIntExtra("news_id", -1));
		// Built from the started intent so the detail sees the news_id extra.
		NewsGetInfoActivity detail = Robolectric.buildActivity(NewsGetInfoActivity.class, open).setup().get();
		TestSupport.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.txt_newsname).length() > 0);
		View page = detail.getWindow().getDecorView();
		assertEquals("夏季免费检测活动开启", text(page, R.id.txt_newsname));
		assertEquals("2016-07-15 10:00", text(page, R.id.txt_newstime));
		assertTrue(text(page, R.id.txt_newscontent).contains("免费检测"));
		// Opening the item also stores its id as a string in the "NewsInfoBean" file.
		assertEquals("2", new SharedPrefUtil(app, "NewsInfoBean").getString("newInfo_id", ""));
	}

	@Test
	public void theNewsPageIsFilledAgainWhenTheMainScreenIsRecreated() {
		TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret1");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.rb_info).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final ListView before = (ListView) controller.get().findViewById(R.id.list_journalism);
		TestSupport.waitUntil(() -> before.getAdapter() != null && before.getAdapter().getCount() == 5);

		// recreate() destroys and rebuilds MainActivity; the news list must be filled again for
		// the new instance.
		MainActivity main = controller.recreate().get();
		main.findViewById(R.id.rb_info).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The tab shown last lies on top of the content.
		ViewGroup content = (ViewGroup) main.findViewById(R.id.fl_main_content);
		// Searching only inside the last child avoids finding another list_journalism that is
		// still in the container.
		final ListView list = (ListView) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.list_journalism);
		assertTrue(list != null);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
	}

	private static Store.User signInInSichuan(Application app) {
		Store.User user = TestSupport.signIn(app, "secret1");
		// Province and coordinates are committed before any dealer screen reads them; the
		// kilometre figures asserted later depend on these two numbers.
		SharedPrefUtil position = new SharedPrefUtil(app, "Enum");
		position.putString("SProvince", "四川");
		position.putString("currentLatitude", "30.57");
		position.putString("currentLongitude", "104.06");
		position.commit();
		return user;
	}

	/** Opens 更换经销商 from the dealer screen, taps row pos and keeps it; returns the header shown before the tap. */
	private static String bindThroughTheReplaceScreen(DealerActivity dealer, int pos) {
		// This click starts RepDealerActivity, which is built from that intent.
		dealer.findViewById(R.id.txt_adviser).performClick();
		RepDealerActivity rep = Robolectric.buildActivity(RepDealerActivity.class,
				shadowOf(dealer).getNextStartedActivity()).setup().get();
		// Read before any row is chosen: the name of the dealer bound so far, empty when there is
		// none.
		String current = text(rep.getWindow().getDecorView(), R.id.text_repdeal_name);
		final ListView choices = (ListView) rep.findViewById(R.id.list_repdealer);
		TestSupport.waitUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 3);
		choices.performItemClick(choices.getAdapter().getView(pos, null, choices), pos, pos);
		rep.findViewById(R.id.btn_repkeep).performClick();
		// Keep finishes the screen only after the bind completes, so the test waits for
		// isFinishing before reading the toast.
		TestSupport.waitUntil(rep::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		return current;
	}

	@Test
	public void aDealerIsBoundThroughTheReplaceScreenThenShownAndReplaced() {
		Application app = RuntimeEnvironment.getApplication();
		Store.User user = signInInSichuan(app);
		ActivityController<DealerActivity> controller = Robolectric.buildActivity(DealerActivity.class).setup();
		DealerActivity dealer = controller.get();
		final View page = dealer.getWindow().getDecorView();
		final ListView list = (ListView) dealer.findViewById(R.id.list_dealer);
		// With no dealer bound, the screen shows a hint toast and still lists three dealers, and
		// the bound-dealer panel stays hidden.
		TestSupport.waitUntil(() -> "友情提示：您还没有绑定经销商".equals(ShadowToast.getTextOfLatestToast())
				&& list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, dealer.findViewById(R.id.rel_dealer_content).getVisibility());
		assertTrue(dealer.findViewById(R.id.txt_adviser).isShown());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("20.1597km", text(row, R.id.txt_gongsi_juli));

		// First pass: nothing bound yet, and row 0 becomes dealer "1" for this user on the server.
		assertEquals("", bindThroughTheReplaceScreen(dealer, 0));
		assertEquals("1", TestSupport.server().store().info.boundDealer.get(user.id));
		// Pausing and resuming makes DealerActivity fetch again; only then does the panel show the
		// bound dealer with its distance and phone lines.
		controller.pause().resume();
		TestSupport.waitUntil(() -> text(page, R.id.text_company_name).equals("成都锦城汽车销售服务有限公司"));
		assertEquals(View.VISIBLE, dealer.findViewById(R.id.rel_dealer_content).getVisibility());
		assertEquals("11.1319km", text(page, R.id.txt_km));
		assertEquals("服务电话：028-85550001", text(page, R.id.text_servicenum));
		assertEquals("救援电话：028-85550002", text(page, R.id.text_sosnum));
		SharedPrefUtil stored = new SharedPrefUtil(app, "DealerBean");
		// The bound dealer is also cached in "DealerBean" under keys with a trailing 1.
		assertEquals("1", stored.getString("deale_id1", ""));
		assertEquals("028-85550002", stored.getString("Emergency1", ""));

		// Second pass: the header now names the first dealer, and row 1 rebinds the user to dealer
		// "2".
		assertEquals("成都锦城汽车销售服务有限公司", bindThroughTheReplaceScreen(dealer, 1));
		controller.pause().resume();
		TestSupport.waitUntil(() -> text(page, R.id.text_company_name).equals("成都龙泉汽车销售服务有限公司"));
		assertEquals("2", stored.getString("deale_id1", ""));
	}

	@Test
	public void inGuizhouWithoutAPositionTheBoundDealerShowsAndKeepKeepsIt() {
		Application app = RuntimeEnvironment.getApplication();
		Store.User user = TestSupport.signIn(app, "secret1");
		SharedPrefUtil province = new SharedPrefUtil(app, "Enum");
		// Only a province, with no latitude or longitude, so the tests expect empty distance
		// fields.
		province.putString("SProvince", "贵州");
		province.commit();
		Store store = TestSupport.server().store();
		synchronized (store) {
			// Binds dealer "6" straight in the Store under its lock, without using the screens.
			store.info.boundDealer.put(user.id, "6");
		}
		DealerActivity dealer = Robolectric.buildActivity(DealerActivity.class).setup().get();
		final View page = dealer.getWindow().getDecorView();
		final ListView list = (ListView) dealer.findViewById(R.id.list_dealer);
		TestSupport.waitUntil(() -> text(page, R.id.text_company_name).equals("贵阳金阳汽车销售服务有限公司")
				&& list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("", text(page, R.id.txt_km));
		assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.txt_gongsi_juli));

		dealer.findViewById(R.id.txt_adviser).performClick();
		RepDealerActivity rep = Robolectric.buildActivity(RepDealerActivity.class,
				shadowOf(dealer).getNextStartedActivity()).setup().get();
		// Keep with no row tapped keeps the dealer already bound: the server still maps the user
		// to "6".
		rep.findViewById(R.id.btn_repkeep).performClick();
		TestSupport.waitUntil(rep::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6", store.info.boundDealer.get(user.id));
	}

	@Test
	public void keepWithoutAChoiceIsRefused() {
		signInInSichuan(RuntimeEnvironment.getApplication());
		// Built with no intent; pressing keep before choosing shows a hint, and the screen must
		// stay open.
		RepDealerActivity rep = Robolectric.buildActivity(RepDealerActivity.class).setup().get();
		final ListView choices = (ListView) rep.findViewById(R.id.list_repdealer);
		TestSupport.waitUntil(() -> choices.getAdapter() != null);
		rep.findViewById(R.id.btn_repkeep).performClick();
		TestSupport.waitUntil(() -> "友情提示：请选择经销商".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!rep.isFinishing());
	}

	@Test
	public void newsNeedsALoginAndAKnownArticle() {
		// The server helper is touched but no user signs in, so the tab shows a login hint and
		// never sets an adapter.
		TestSupport.server();
		MainActivity main = openInfoTab();
		assertEquals("您还没有登陆...", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) main.findViewById(R.id.list_journalism);
		assertEquals(null, list.getAdapter());

		// Without a news_id extra, the detail reports that the item does not exist and leaves the
		// title empty.
		NewsGetInfoActivity detail = Robolectric.buildActivity(NewsGetInfoActivity.class).setup().get();
		TestSupport.waitUntil(() -> "友情提示资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(detail.getWindow().getDecorView(), R.id.txt_newsname));
	}
}
