/*
 * Drives the rescue screens under Robolectric: the rescue hub, the factory-line list, the dealer
 * list, the phone directories, the service providers and the call log. Each test builds an
 * activity, clicks its views, reads the intent it started and builds the next activity from that
 * intent, handing results back with receiveResult, so the order of clicks and started-activity
 * reads matters. A bound number is checked in two shared stores, the "configs" preferences and the
 * DbHelper table of NumberBean rows, which later screens read back. CallLogProvider answers
 * call-log queries from a static array that a test fills before Call_Activity is built.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaveza.Db.DbHelper;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.bean.NumberBean;
import com.quaveza.ui.CarChangFuWu_Phone;
import com.quaveza.ui.CarChang_JIuYuan;
import com.quaveza.ui.DistributorAct;
import com.quaveza.ui.MaintenanceAct;
import com.quaveza.ui.MoerActivity;
import com.quaveza.ui.SelectPhoneActivity;
import com.quaveza.ui.Select_Service_ProviderAct;
import com.quaveza.ui.SelectCarActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RescueTest {

	/**
	 * Opens the same "configs" preference file the screens write their bound numbers to, so a test
	 * can read what a bind stored.
	 */
	private static SharedPreferences configs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE);
	}

	/**
	 * The found view is cast to TextView, so a wrong id gives a NullPointerException and a view
	 * that is not text gives a ClassCastException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent, so each call uses up one start; two taps need two calls. The
	 * caller passes the number as it appears after "tel:", which is the bound number without its
	 * dashes.
	 */
	private static void assertDialled(Activity act, String number) {
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
	}

	/**
	 * Scans the adapter for the first CarRetrieveBean with that name, so a click is aimed by name
	 * and not by a fixed index. If no row matches, the test fails with the name as its message.
	 */
	private static int row(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((CarRetrieveBean) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	/** The bound number is the one saved number, with its kind, that the call log looks up. */
	private static void assertSaved(String number, String type) {
		// search returns every saved NumberBean, and exactly one must exist, so a second bind that
		// adds a row instead of replacing the first fails here.
		List<NumberBean> saved = DbHelper.getInstance(RuntimeEnvironment.getApplication()).search(NumberBean.class);
		assertEquals(1, saved.size());
		// Number and type are joined into one string so that a failure shows both fields in one
		// message.
		assertEquals(number + " " + type, saved.get(0).getNumber() + " " + saved.get(0).getNumber_type());
	}

	@Test
	public void rescueHubAsksForAFactoryLineThenDialsIt() {
		// setup() runs create, start and resume, so the hub's views and click listeners exist
		// before the first click.
		CarChang_JIuYuan hub = Robolectric.buildActivity(CarChang_JIuYuan.class).setup().get();
		hub.findViewById(R.id.img_carchang).performClick();
		// With nothing bound yet, the factory icon starts the line list for a result instead of
		// dialling.
		ShadowActivity.IntentForResult ask = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(CarChangFuWu_Phone.class.getName(), ask.intent.getComponent().getClassName());

		CarChangFuWu_Phone lines = Robolectric.buildActivity(CarChangFuWu_Phone.class, ask.intent).setup().get();
		ListView list = (ListView) lines.findViewById(R.id.car_list_fuwu);
		assertEquals(71, list.getAdapter().getCount());
		assertEquals("A", text(list.getAdapter().getView(0, null, list), R.id.tv_letter));
		int bmw = row(list.getAdapter(), "宝马");
		list.performItemClick(list.getAdapter().getView(bmw, null, list), bmw, bmw);
		// The confirm prompt is a PopupWindow and not a dialog, so it is taken from the
		// application shadow's latest popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("确认绑定：宝马", text(popup.getContentView(), R.id.txt_bd_bx));
		// Confirming finishes the list with RESULT_OK after writing the number to both the
		// preferences and the database.
		popup.getContentView().findViewById(R.id.btn_bind_ok).performClick();
		assertTrue(lines.isFinishing());
		assertEquals("400-812-9999", configs().getString("tel_num_bind_factory", ""));
		assertSaved("400-812-9999", "宝马");
		assertEquals(Activity.RESULT_OK, shadowOf(lines).getResultCode());

		// Hands the list's result intent back to the hub as onActivityResult would; the hub dials
		// straight away.
		shadowOf(hub).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(lines).getResultIntent());
		assertDialled(hub, "4008129999");
		// Now that a number is bound, the same icon dials directly without opening the list again.
		hub.findViewById(R.id.img_carchang).performClick();
		assertDialled(hub, "4008129999");

		// The change button reopens the list for a result; that list's back image then finishes it
		// with RESULT_CANCELED and binds nothing.
		hub.findViewById(R.id.btn_genghuan_carchang).performClick();
		CarChangFuWu_Phone again = Robolectric.buildActivity(CarChangFuWu_Phone.class,
				shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
		again.findViewById(R.id.img_carchang_fuwu).performClick();
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
	}

	@Test
	public void localDealerOfThePickedBrandIsBoundAndDialled() {
		// Starts the test server that the dealer list loads its rows from.
		TestSupport.server();
		CarChang_JIuYuan hub = Robolectric.buildActivity(CarChang_JIuYuan.class).setup().get();
		hub.findViewById(R.id.img_jinxiaoshang).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		assertEquals(DistributorAct.class.getName(), open.getComponent().getClassName());

		DistributorAct dist = Robolectric.buildActivity(DistributorAct.class, open).setup().get();
		// Opening the dealer list starts the car picker for a result at once, before anything is
		// shown.
		ShadowActivity.IntentForResult pick = shadowOf(dist).getNextStartedActivityForResult();
		assertEquals(SelectCarActivity.class.getName(), pick.intent.getComponent().getClassName());
		CarRetrieveBean brand = new CarRetrieveBean();
		brand.setId("2");
		// Only the brand's id is set; the dealer list loads its rows when this result arrives.
		shadowOf(dist).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("car", brand));
		final ListView list = (ListView) dist.findViewById(R.id.list);
		// The rows arrive asynchronously, so each pass advances 200 ms of main-looper time and
		// stops once exactly one row is shown.
		TestSupport.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return list.getAdapter().getCount() == 1;
		});
		// The city preference has been written by the time the rows are in.
		assertEquals("重庆市", configs().getString("citychild", ""));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("重庆两江汽车销售服务有限公司", text(row, R.id.tv_name));
		assertEquals("023-67770001", text(row, R.id.tv_nums));

		// Bind opens a dialog; its confirm stores the number, dials it and finishes the dealer
		// list.
		row.findViewById(R.id.tv_bind).performClick();
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
		confirm.performClick();
		assertEquals("023-67770001", configs().getString("mdist", ""));
		assertSaved("023-67770001", "重庆两江汽车销售服务有限公司");
		assertDialled(dist, "02367770001");
		assertTrue(dist.isFinishing());

		// The hub reads the stored dealer number, so its dealer icon now dials without opening the
		// list.
		hub.findViewById(R.id.img_jinxiaoshang).performClick();
		assertDialled(hub, "02367770001");
	}

	/**
	 * Reaches the ListView inside a pager page through the adapter's getItem and that fragment's
	 * view; a fragment whose view has not been created gives a NullPointerException here.
	 */
	private static ListView page(Activity phones, int index) {
		ViewPager pager = (ViewPager) phones.findViewById(R.id.pager);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.lv_phone);
	}

	@Test
	public void eachDirectoryShowsItsNumbersAndTabs() {
		Activity more = Robolectric.buildActivity(MoerActivity.class).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.grid_moer);
		// The type extra chosen by the grid entry decides which directory SelectPhoneActivity
		// shows; entry 2 gives type 6.
		assertEquals(8, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Intent banks = shadowOf(more).getNextStartedActivity();
		assertEquals(6, banks.getIntExtra("type", 0));

		Class<? extends Activity> phoneScreen = SelectPhoneActivity.class;
		Activity phones = Robolectric.buildActivity(phoneScreen, banks).setup().get();
		// For this type the tab bar is visible, and tapping its right tab moves the pager to item
		// 1.
		assertEquals(View.VISIBLE, phones.findViewById(R.id.rl_top).getVisibility());
		assertEquals("信用卡中心", text(phones.getWindow().getDecorView(), R.id.tab_right));
		ListView heads = page(phones, 0);
		assertEquals("中国工商银行", text(heads.getAdapter().getView(0, null, heads), R.id.tv_name));
		phones.findViewById(R.id.tab_right).performClick();
		assertEquals(1, ((ViewPager) phones.findViewById(R.id.pager)).getCurrentItem());
		ListView cards = page(phones, 1);
		assertEquals("4006-695-588", text(cards.getAdapter().getView(0, null, cards), R.id.tv_num));
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		assertDialled(phones, "4006695588");

		// Entry 0 opens the same screen with a type that hides the tab bar and leaves a pager with
		// a single page.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Activity rescue = Robolectric.buildActivity(phoneScreen,
				shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, rescue.findViewById(R.id.rl_top).getVisibility());
		assertEquals(1, ((ViewPager) rescue.findViewById(R.id.pager)).getAdapter().getCount());
		ListView life = page(rescue, 0);
		assertEquals("120", text(life.getAdapter().getView(2, null, life), R.id.tv_num));
	}

	@Test
	public void serviceProviderTabsAndTheMaintenancePage() {
		Select_Service_ProviderAct providers = Robolectric.buildActivity(Select_Service_ProviderAct.class).setup().get();
		ListView list = (ListView) providers.findViewById(R.id.list_lovecar);
		// The recommended tab shows five rows and the near tab none, and switching back restores
		// the five.
		assertEquals(5, list.getAdapter().getCount());
		providers.findViewById(R.id.t_near).performClick();
		assertEquals(0, list.getAdapter().getCount());
		providers.findViewById(R.id.t_recommended).performClick();
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("海滨汽车维修服务部", text(row, R.id.txt_titety));
		// The select text inside a row, not the row itself, opens the maintenance page.
		row.findViewById(R.id.txt_select).performClick();
		Intent open = shadowOf(providers).getNextStartedActivity();
		assertEquals(MaintenanceAct.class.getName(), open.getComponent().getClassName());
		MaintenanceAct page = Robolectric.buildActivity(MaintenanceAct.class, open).setup().get();
		assertEquals("保养", text(page.getWindow().getDecorView(), R.id.tv_top_bar_middle));
		// The top bar's left view finishes the page.
		page.findViewById(R.id.tv_top_bar_left).performClick();
		assertTrue(page.isFinishing());
	}

	/** The device's call log: each call as {number, date ms, type}, newest first, as a test puts them in. */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * Each entry is {number, date in ms, call type}. The array is static so a test can set it
		 * before the activity runs its query.
		 */
		static Object[][] calls = {};

		/**
		 * Parses a local-time stamp to epoch milliseconds; a bad literal becomes an
		 * IllegalStateException and fails the test.
		 */
		static long at(String time) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the projection, selection and sort order and filters only on args[0], so a
			// query without selection args throws. _id is the 1-based array position and date goes
			// out as a string: of three calls where the first and third match, rows with _id 1 and
			// 3 are returned.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "number", "date", "type" });
			for (int i = 0; i < calls.length; i++) {
				if (calls[i][0].equals(args[0])) {
					cursor.addRow(new Object[] { i + 1, calls[i][0], String.valueOf(calls[i][1]), calls[i][2] });
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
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
	public void callLogListsTheCallsToABoundFactoryLineAsDialled() {
		// Registers the provider under the call-log authority so that content queries to that
		// authority reach CallLogProvider.
		Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY);
		// The line is bound here with no hub waiting for a result; the bind still saves the
		// number.
		CarChangFuWu_Phone lines = Robolectric.buildActivity(CarChangFuWu_Phone.class).setup().get();
		ListView brands = (ListView) lines.findViewById(R.id.car_list_fuwu);
		int bmw = row(brands.getAdapter(), "宝马");
		brands.performItemClick(brands.getAdapter().getView(bmw, null, brands), bmw, bmw);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_bind_ok).performClick();
		CarChang_JIuYuan hub = Robolectric.buildActivity(CarChang_JIuYuan.class).setup().get();
		hub.findViewById(R.id.img_carchang).performClick();
		// the phone's call log holds the number in the form the dial intent carried
		String dialled = shadowOf(hub).getNextStartedActivity().getData().getSchemeSpecificPart();
		// Two calls match the dialled number and one does not. The CallLog.Calls type constants
		// make 1 an incoming call, 2 an outgoing call and 3 a missed call.
		CallLogProvider.calls = new Object[][] { { dialled, CallLogProvider.at("2016-07-20 15:05:00"), 1 },
				{ "10086", CallLogProvider.at("2016-07-19 10:00:00"), 2 }, { dialled, CallLogProvider.at("2016-07-18 09:30:00"), 3 } };
		Call_Activity log = Robolectric.buildActivity(Call_Activity.class).setup().get();
		ListView list = (ListView) log.findViewById(R.id.list_tonghua);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// The row shows the saved form of the number, with its dashes, and the brand it was saved
		// with as its type, not the dialled digits.
		assertEquals("400-812-9999", text(first, R.id.tv_number));
		assertEquals("宝马", text(first, R.id.tv_number_type));
		assertEquals("2016-07-20 15:05:00", text(first, R.id.tv_date));
		assertEquals("呼入", text(first, R.id.tv_call_type));
		assertEquals("未接", text(list.getAdapter().getView(1, null, list), R.id.tv_call_type));
	}

	@Test
	public void callLogWithoutSavedNumbersSaysSo() {
		// With no saved numbers the screen shows a toast and leaves the list adapter empty.
		Call_Activity log = Robolectric.buildActivity(Call_Activity.class).setup().get();
		assertEquals("无任何记录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) log.findViewById(R.id.list_tonghua)).getAdapter().getCount());
	}

	@Test
	public void cancelledBrandPickClosesTheDealerList() {
		// Built without extras, the dealer list still starts the picker, and a cancelled pick
		// finishes the list.
		DistributorAct dist = Robolectric.buildActivity(DistributorAct.class).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(dist).getNextStartedActivityForResult();
		shadowOf(dist).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(dist.isFinishing());
	}
}
