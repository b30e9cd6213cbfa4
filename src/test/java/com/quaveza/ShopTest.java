/*
 * Exercises the shop under Robolectric: the shop tab, goods detail, cart, favourites, search,
 * order and payment, comments and the order tabs, against the test server from TestSupport. Lists
 * fill asynchronously, so tests poll with waitFor, which drives the main looper, instead of idling
 * once. Tests seed or read the server's Store directly, with carts and favourites keyed by user id
 * and comments by goods id, to set up data and to check effects. Started intents are followed with
 * next(), which asserts the target class, and results are handed back with receiveResult.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.bean.Goods;
import com.quaveza.malbum.ChangePictureActivity;
import com.quaveza.malbum.ImageShowActivity;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.ChoosePayTypeActivity;
import com.quaveza.ui.CommentActivity;
import com.quaveza.ui.GoodsDetailActivity;
import com.quaveza.ui.GoodsLikeActivity;
import com.quaveza.ui.GoodsSearchActivity;
import com.quaveza.ui.MoreBestActivity;
import com.quaveza.ui.MoreCommentActivity;
import com.quaveza.ui.MyCollActiviy;
import com.quaveza.ui.NotifyActivity;
import com.quaveza.ui.OrderActivity;
import com.quaveza.ui.OrderActivityWhole;
import com.quaveza.ui.SetPayPwdActivity;
import com.quaveza.ui.ShopCarActiviy;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** Runs the main looper (delayed posts too: lists fill 1 s after a reply) until c holds. */
	private static void waitFor(BooleanSupplier c) throws InterruptedException {
		// Uses a wall-clock deadline of 30 seconds. Each round advances 250 ms of looper time so
		// delayed posts run, then sleeps 10 ms so the server can answer. The condition is checked
		// before the first round, so one that already holds returns at once.
		long deadline = System.currentTimeMillis() + 30000;
		while (!c.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static GoodsDetailActivity startDetail(String goodsId) {
		// Only the id is set on the Goods; the detail page loads everything else from the server.
		Goods goods = new Goods();
		goods.setId(goodsId);
		return start(GoodsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods", goods));
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity act, int id) {
		return (ListView) act.findViewById(id);
	}

	/** The goods ids a search result list shows, in order. */
	private static String ids(ListView lv) {
		StringBuilder sb = new StringBuilder();
		// Joins the ids with spaces: rows 1, 2 and 3 give "1 2 3", and an empty list gives "",
		// which the tests use to mean no results.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			sb.append(((Goods) lv.getAdapter().getItem(i)).getId()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void shopTabLoadsBannerBestAndHotGoodsAndOpensThem() throws Exception {
		TestSupport.server();
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Clicking rb_shop switches to the shop tab, and idling runs the work it posted so the
		// list has its header row.
		main.findViewById(R.id.rb_shop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView hot = list(main, R.id.list);
		final AdapterView<?> best = (AdapterView<?>) main.findViewById(R.id.hlv_best);
		// the home tab has a banner and dots with the same ids: look in the shop list's header
		final View header = hot.getAdapter().getView(0, null, hot);
		final ViewPager banner = (ViewPager) header.findViewById(R.id.vp);
		// Waits until there are goods rows beyond the header, best goods, and an adapter on the
		// banner.
		waitFor(() -> hot.getAdapter().getCount() > 1 && best.getAdapter().getCount() > 0
				&& banner.getAdapter() != null);
		// three ads padded to five pages, three dots; five special goods; eight hot goods two a row
		assertEquals(5, banner.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) header.findViewById(R.id.ll_point_group)).getChildCount());
		assertEquals(5, best.getAdapter().getCount());
		// One header row plus eight goods shown two to a row, which makes four rows.
		assertEquals(1 + 4, hot.getAdapter().getCount());
		View row = hot.getAdapter().getView(1, null, hot);
		assertEquals("洗车液", ((TextView) row.findViewById(R.id.tv_name_left)).getText().toString());
		assertEquals("￥29.0", ((TextView) row.findViewById(R.id.tv_price_left)).getText().toString());

		best.performItemClick(null, 0, 0);
		assertEquals("1", ((Goods) next(main, GoodsDetailActivity.class).getSerializableExtra("goods")).getId());
		// Positions passed to the hot list's item click count the header as row 0.
		hot.performItemClick(null, 2, 0);
		assertEquals("1", ((Goods) next(main, GoodsDetailActivity.class).getSerializableExtra("goods")).getId());
		// the right-hand goods of the first row opens its own detail
		row.findViewById(R.id.rl_right).performClick();
		assertEquals("5", ((Goods) next(main, GoodsDetailActivity.class).getSerializableExtra("goods")).getId());
		// The similar-goods intent for the right-hand goods is kept and opened at the end of the
		// test.
		row.findViewById(R.id.tv_comment_right).performClick();
		Intent like = next(main, GoodsLikeActivity.class);
		// The fourth category opens search with "4" as its id extra.
		main.findViewById(R.id.ll_kinds4).performClick();
		assertEquals("4", next(main, GoodsSearchActivity.class).getStringExtra("id"));
		main.findViewById(R.id.tv_more).performClick();
		next(main, MoreBestActivity.class);

		// 找相似 of 方向盘套 (内饰): the other 内饰 goods
		GoodsLikeActivity likes = start(GoodsLikeActivity.class, like);
		final ListView similar = list(likes, R.id.list);
		assertEquals("方向盘套", text(likes, R.id.tv_name));
		waitFor(() -> similar.getAdapter().getCount() > 1);
		// The header row plus one similar goods.
		assertEquals(1 + 1, similar.getAdapter().getCount());
	}

	@Test
	public void moreBestListsHotGoodsAndFindsSimilar() throws Exception {
		TestSupport.server();
		MoreBestActivity more = start(MoreBestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MoreBestActivity.class));
		final ListView lv = list(more, R.id.list);
		// Waits for the first load and then expects four rows.
		waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals(4, lv.getAdapter().getCount());
		// The left comment text in row 0 opens the similar-goods page for that goods, here id 9.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_comment_left).performClick();
		assertEquals("9", ((Goods) next(more, GoodsLikeActivity.class).getSerializableExtra("goods")).getId());
	}

	@Test
	public void goodsDetailChoosesSpecAddsToCartCollectsAndUncollects() throws Exception {
		// The server keys its carts and favourites by this user's id.
		Store.User user = TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret");
		final GoodsDetailActivity detail = startDetail("1");
		// The name showing up is the sign that the detail reply has been applied.
		waitFor(() -> "车载充电器".equals(text(detail, R.id.tv_name)));
		assertEquals("深圳", text(detail, R.id.tv_city));
		assertEquals("￥39.0", text(detail, R.id.tv_price));
		assertEquals(3, list(detail, R.id.lv_pics).getAdapter().getCount());
		// The counter shows the current picture over the total number of pictures.
		assertEquals("1/3", text(detail, R.id.tv_count));

		// The spec button shows an in-page panel, ll_pop, rather than a dialog.
		detail.findViewById(R.id.tv_slect_spe).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pop).getVisibility());
		ExpandableListView types = (ExpandableListView) detail.findViewById(R.id.lv_goos_types);
		// Group 0's child view is built straight from the adapter, and its grid holds the options;
		// choosing index 1 updates the spec label.
		GridView colours = (GridView) types.getExpandableListAdapter().getChildView(0, 0, false, null, types)
				.findViewById(R.id.gv_items);
		colours.performItemClick(null, 1, 0);
		assertEquals("选择规格    已选白", text(detail, R.id.tv_slect_spe));
		// The add button raises the count from 1 to 2, and confirming hides the panel and copies
		// the count into et_count.
		detail.findViewById(R.id.iv_add).performClick();
		detail.findViewById(R.id.tv_confirm).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.ll_pop).getVisibility());
		assertEquals("2", text(detail, R.id.et_count));

		detail.findViewById(R.id.tv_add_car).performClick();
		waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Store.CartLine> cart = TestSupport.server().store().carts.get(user.id);
		assertEquals(1, cart.size());
		// For this choice the server stored spec key "12" and a count of 2.
		assertEquals("12", cart.get(0).specKey);
		assertEquals(2, cart.get(0).number);

		// ★ collects, a second tap on the same screen takes it out of the favourites
		detail.findViewById(R.id.tv_coll).performClick();
		// The loading dialog closing shows that the reply to the collect request has been handled.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1", TestSupport.server().store().collects.get(user.id).get(0).goodsId);
		detail.findViewById(R.id.tv_coll).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(TestSupport.server().store().collects.get(user.id).isEmpty());
		// 客服 on a device without the chat app: a word, not a crash
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		detail.findViewById(R.id.tv_chat).performClick();
		assertEquals("未安装聊天应用", ShadowToast.getTextOfLatestToast());

		// the cart, opened from the bottom bar, shows the goods; 结算 goes on to the order
		detail.findViewById(R.id.tv_shop_car).performClick();
		ShopCarActiviy car = start(ShopCarActiviy.class, next(detail, ShopCarActiviy.class));
		final ListView lv = list(car, R.id.lv_goods);
		// The cart loads asynchronously and is expected to hold the single line just added.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("车载充电器", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.description)).getText().toString());
		car.findViewById(R.id.tv_buy).performClick();
		next(car, OrderActivity.class);
	}

	@Test
	public void cartShowsGoodsWithTotalCollectsAndDeletes() throws Exception {
		Store.User user = TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret");
		Store store = TestSupport.server().store();
		// Seeds two cart lines straight into the store. Each id comes from the store's counter,
		// which is advanced so ids stay unique; each line has an empty spec key and a count of 1.
		for (String goodsId : new String[] { "1", "5" }) {
			Store.CartLine line = new Store.CartLine();
			line.id = String.valueOf(store.nextCartId++);
			line.goodsId = goodsId;
			line.specKey = "";
			line.number = 1;
			store.carts.computeIfAbsent(user.id, k -> new java.util.ArrayList<>()).add(line);
		}
		final ShopCarActiviy car = start(ShopCarActiviy.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCarActiviy.class));
		final ListView lv = list(car, R.id.lv_goods);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("车载充电器", ((TextView) first.findViewById(R.id.description)).getText().toString());
		// one more of the first goods, then all selected: 2 × 39 + 59
		((LinearLayout) first.findViewById(R.id.nov_showNum)).getChildAt(2).performClick();
		car.findViewById(R.id.tv_all_check).performClick();
		assertEquals("￥137.0", text(car, R.id.tv_price));

		// A second all-check clears the selection, and tv_top_bar_right switches the cart to edit
		// mode, where both delete and collect require a selection.
		car.findViewById(R.id.tv_all_check).performClick();
		car.findViewById(R.id.tv_top_bar_right).performClick();
		car.findViewById(R.id.tv_delete).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		car.findViewById(R.id.tv_coll).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		car.findViewById(R.id.tv_all_check).performClick();
		car.findViewById(R.id.tv_coll).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Both selected goods were collected for this user.
		assertEquals(2, store.collects.get(user.id).size());
		car.findViewById(R.id.tv_delete).performClick();
		// until the cart has been reloaded too (its loading dialog closed), so no reply is left
		waitFor(() -> store.carts.get(user.id).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
		// the emptied cart shows its tip, no rows and no total
		assertEquals(View.VISIBLE, car.findViewById(R.id.ll_tip_none).getVisibility());
		assertEquals(View.GONE, car.findViewById(R.id.lv_goods).getVisibility());
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("￥0.0", text(car, R.id.tv_price));
	}

	@Test
	public void signedOutCartAndFavouritesShowTheEmptyTip() throws Exception {
		// Without a sign-in, the cart shows its empty tip and hides its list.
		TestSupport.server();
		final ShopCarActiviy car = start(ShopCarActiviy.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCarActiviy.class));
		waitFor(() -> car.findViewById(R.id.ll_tip_none).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, car.findViewById(R.id.lv_goods).getVisibility());
		final MyCollActiviy coll = start(MyCollActiviy.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCollActiviy.class));
		waitFor(() -> coll.findViewById(R.id.ll_tip_none).getVisibility() == View.VISIBLE);
		// The favourites page also shows the server's invalid-session message as a toast.
		assertEquals("session无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesListAndDelete() throws Exception {
		Store.User user = TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret");
		Store store = TestSupport.server().store();
		// Seeds two favourites for the user, taking their ids from the store's counter.
		for (String goodsId : new String[] { "2", "4" }) {
			Store.Collect c = new Store.Collect();
			c.id = String.valueOf(store.nextCollectId++);
			c.goodsId = goodsId;
			store.collects.computeIfAbsent(user.id, k -> new java.util.ArrayList<>()).add(c);
		}
		final MyCollActiviy coll = start(MyCollActiviy.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCollActiviy.class));
		final ListView lv = list(coll, R.id.lv_goods);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("真皮座套", ((TextView) row.findViewById(R.id.description)).getText().toString());
		assertEquals("￥499.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

		// The right image button opens notifications, while the right text shows the bottom bar,
		// rl_bom, used for deleting.
		coll.findViewById(R.id.ib_top_bar_right).performClick();
		next(coll, NotifyActivity.class);
		coll.findViewById(R.id.tv_top_bar_right).performClick();
		assertEquals(View.VISIBLE, coll.findViewById(R.id.rl_bom).getVisibility());
		coll.findViewById(R.id.tv_delete).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		coll.findViewById(R.id.tv_all_check).performClick();
		coll.findViewById(R.id.tv_delete).performClick();
		// Deleting every favourite empties the store and brings up the empty tip.
		waitFor(() -> store.collects.get(user.id).isEmpty()
				&& coll.findViewById(R.id.ll_tip_none).getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchByCategoryWithEachSortAndByKeyword() throws Exception {
		TestSupport.server();
		final GoodsSearchActivity search = start(GoodsSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class).putExtra("id", "1"));
		final ListView lv = list(search, R.id.list);
		assertEquals("电器", text(search, R.id.et_search));
		waitFor(() -> ids(lv).equals("1 2 3"));
		// Each sort tab reloads the same category, and the expected orders are the ones the server
		// returns for that sort.
		search.findViewById(R.id.tv_sort_comment).performClick();
		waitFor(() -> ids(lv).equals("2 1 3"));
		search.findViewById(R.id.tv_sort_count).performClick();
		waitFor(() -> ids(lv).equals("1 3 2"));
		search.findViewById(R.id.tv_sort_price).performClick();
		waitFor(() -> ids(lv).equals("2 3 1"));
		lv.performItemClick(null, 0, 0);
		assertEquals("2", ((Goods) next(search, GoodsDetailActivity.class).getSerializableExtra("goods")).getId());

		((TextView) search.findViewById(R.id.et_search)).setText("套");
		search.findViewById(R.id.iv_search).performClick();
		waitFor(() -> ids(lv).equals("4 10 5"));

		search.findViewById(R.id.iv_menu).performClick();
		// The menu opens a popup whose kinds list picks a category; item 1 renames the search box
		// and reloads the list.
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_kinds);
		kinds.performItemClick(null, 1, 0);
		assertEquals("美容", text(search, R.id.et_search));
		waitFor(() -> ids(lv).equals("10 9"));

		// a keyword that matches nothing empties the list; a blank one is refused and stops the spinner
		((TextView) search.findViewById(R.id.et_search)).setText("无此商品");
		search.findViewById(R.id.iv_search).performClick();
		waitFor(() -> ids(lv).isEmpty());
		((TextView) search.findViewById(R.id.et_search)).setText(" ");
		search.findViewById(R.id.iv_search).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// The refused blank search also turns the refresh spinner off.
		assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.sw_layout)).isRefreshing());
	}

	@Test
	public void confirmOrderAsksForThePayPasswordThenPaysWithTheTickedMethodUnpaid() throws Exception {
		TestSupport.server();
		// With no sign-in the configs preferences lack haspaypwd, so confirming the order first
		// asks for a pay password to be set.
		final GoodsDetailActivity detail = startDetail("2");
		waitFor(() -> "行车记录仪".equals(text(detail, R.id.tv_name)));
		detail.findViewById(R.id.tv_buy).performClick();
		Intent confirm = next(detail, OrderActivity.class);

		OrderActivity order = start(OrderActivity.class, confirm);
		order.findViewById(R.id.tv_confrim_order).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您还未设置支付密码，请设置支付密码", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
		ask.findViewById(R.id.tv_confirm).performClick();
		next(order, SetPayPwdActivity.class);

		// sp is the order activity's own preferences field; setting haspaypwd makes the next
		// confirm open PwdDialog.
		order.sp.edit().putBoolean("haspaypwd", true).commit();
		order.findViewById(R.id.tv_confrim_order).performClick();
		Dialog pwd = ShadowDialog.getLatestDialog();
		assertTrue(pwd instanceof com.quaveza.view.PwdDialog);
		((TextView) pwd.findViewById(R.id.et_pwd)).setText("123456");
		pwd.findViewById(R.id.tv_confirm).performClick();

		ChoosePayTypeActivity pay = start(ChoosePayTypeActivity.class, next(order, ChoosePayTypeActivity.class));
		assertEquals("确认订单", text(pay, R.id.tv_top_bar_middle));
		// Ticking the WeChat row puts the "wx" channel into the charge sent to the payment
		// library.
		pay.findViewById(R.id.rl_wechat).performClick();
		pay.findViewById(R.id.tv_confirm).performClick();
		Intent request = next(pay, PaymentActivity.class);
		assertTrue(request.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"wx\""));
		// create() alone is enough, because PaymentActivity finishes at once. Its result is handed
		// back, and an unpaid result only produces the error toast.
		PaymentActivity billing = Robolectric.buildActivity(PaymentActivity.class, request).create().get();
		assertTrue(billing.isFinishing());
		shadowOf(pay).receiveResult(request, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
		assertFalse(ShadowToast.showedToast("支付成功"));
		assertEquals("ping++支付错误unpaid", ShadowToast.getTextOfLatestToast());
		// paid, as only a test may answer: the success alone
		shadowOf(pay).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	/** The comment text a comment list shows in its row. */
	private static String comment(ListView lv, int row) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.tv_comm_content)).getText().toString();
	}

	@Test
	public void commentWrittenFromTheGoodsCommentListIsListedThereAndOnTheDetailsRefresh() throws Exception {
		TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret");
		Store store = TestSupport.server().store();
		// Ten comments are added for goods "3", from 10 down to 1, so index 0 holds 评价10 and the
		// last index holds 评价1.
		synchronized (store) {
			List<Store.Comment> earlier = store.comments.computeIfAbsent("3", k -> new ArrayList<>());
			for (int i = 10; i > 0; i--) {
				Store.Comment c = new Store.Comment();
				c.person = "车主" + i;
				c.content = "评价" + i;
				earlier.add(c);
			}
		}
		final GoodsDetailActivity detail = startDetail("3");
		waitFor(() -> "车载吸尘器".equals(text(detail, R.id.tv_name)));
		final ListView lv = list(detail, R.id.list);
		// The header row plus the first ten comments.
		waitFor(() -> lv.getAdapter().getCount() == 1 + 10);
		detail.findViewById(R.id.rl_comment).performClick();
		ActivityController<MoreCommentActivity> shown = Robolectric.buildActivity(MoreCommentActivity.class,
				next(detail, MoreCommentActivity.class)).setup();
		final MoreCommentActivity comments = shown.get();
		final SwipeRefreshLayout spinner = (SwipeRefreshLayout) comments.findViewById(R.id.sw_layout);
		// The full comment list has loaded once it shows ten rows and its spinner has stopped.
		waitFor(() -> list(comments, R.id.list).getAdapter().getCount() == 10 && !spinner.isRefreshing());

		comments.findViewById(R.id.tv_top_bar_right).performClick();
		// The list is paused and stopped before the write page starts, as on a device, so
		// restarting and resuming it later reloads it.
		shown.pause().stop();
		final CommentActivity write = start(CommentActivity.class, next(comments, CommentActivity.class));
		((TextView) write.findViewById(R.id.et_comment)).setText("吸力很大");
		write.findViewById(R.id.tv_comment_no).performClick();
		// A temporary file with three bytes gives the upload a real path.
		File pic = File.createTempFile("comment", ".jpg");
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		write.findViewById(R.id.iv_add_pics).performClick();
		shadowOf(write).receiveResult(next(write, ChangePictureActivity.class), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("paths", new ArrayList<String>(Arrays.asList(pic.getPath()))));
		write.findViewById(R.id.tv_top_bar_right).performClick();
		waitFor(write::isFinishing);
		// The new comment is stored first, marked anonymous by tv_comment_no and carrying one
		// image.
		Store.Comment stored = store.comments.get("3").get(0);
		assertTrue(stored.anonymous);
		assertEquals(1, stored.images.size());
		// back on the full list, it shows the comment just written
		shown.restart().resume();
		waitFor(() -> "吸力很大".equals(comment(list(comments, R.id.list), 0)));
		comments.findViewById(R.id.tv_top_bar_left).performClick();

		// a pull on the detail's list reloads page 1 and stops the spinner; its end loads page 2
		SwipeRefreshLayout sw = (SwipeRefreshLayout) detail.findViewById(R.id.sw_layout);
		sw.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(sw, "mListener")).onRefresh();
		waitFor(() -> !sw.isRefreshing());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("匿名", ((TextView) row.findViewById(R.id.tv_comm_person)).getText().toString());
		assertEquals("吸力很大", comment(lv, 1));
		// With ten comments to a page, page 1 holds the new comment and 评价10 to 评价2. Selecting row
		// 10 reaches the end of the list and loads page 2, adding 评价1 as row 11.
		lv.setSelection(10);
		waitFor(() -> lv.getAdapter().getCount() == 1 + 11);
		assertEquals("评价1", comment(lv, 11));
	}

	@Test
	public void commentTakesPicturesShowsAndDropsThem() {
		CommentActivity comment = start(CommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class));
		comment.findViewById(R.id.iv_add_pics).performClick();
		Intent pick = next(comment, ChangePictureActivity.class);
		// Only the paths matter here: the picture grid adds one tile for each path and needs no
		// files.
		ArrayList<String> chosen = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
		shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
		GridView pics = (GridView) comment.findViewById(R.id.sgv_pics);
		assertEquals(2, pics.getAdapter().getCount());
		View first = pics.getAdapter().getView(0, null, pics);
		// Tapping a tile opens the viewer with every path, and the tile's delete control removes
		// only its own path.
		first.findViewById(R.id.iv_dynamic_publish_image_item).performClick();
		assertEquals(chosen, next(comment, ImageShowActivity.class).getStringArrayListExtra("paths"));
		first.findViewById(R.id.delete).performClick();
		assertEquals(1, pics.getAdapter().getCount());
	}

	@Test
	public void myOrdersOpenOnTheAskedTab() {
		// The type extra is passed as the string "2"; it selects pager item 2 and sets the colour
		// of order_col.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivityWhole.class).putExtra("type", "2");
		OrderActivityWhole orders = start(OrderActivityWhole.class, intent);
		assertEquals(2, ((ViewPager) orders.findViewById(R.id.order_pager)).getCurrentItem());
		assertEquals(android.graphics.Color.rgb(53, 176, 236),
				((TextView) orders.findViewById(R.id.order_col)).getCurrentTextColor());
	}
}
