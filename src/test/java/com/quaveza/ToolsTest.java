/*
 * Drives the main screen's tools tab, and the pages it opens, against the shared test server on
 * Robolectric's main looper. Most checks take the intent a click started, assert its target and
 * extras, and then launch that intent with start to test the next screen. Replies that arrive
 * later are awaited with TestSupport.waitUntil, while synchronous clicks need only one idle. Tests
 * that need a user call TestSupport.signIn before opening the tab.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.quaveza.button.Vehicletool.activity.BaoxianTiXing_chaxun_activity;
import com.quaveza.button.Vehicletool.activity.IndicatorLight_Activitys;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.Act_Vehicletool_item;
import com.quaveza.ui.AdverActivity;
import com.quaveza.ui.Add_Meng_MY;
import com.quaveza.ui.CarStationActivity;
import com.quaveza.ui.NavigationActivity;
import com.quaveza.ui.Vehicletool_sbzc;
import com.quaveza.ui.Vehicletool_yhxcs;
import com.quaveza.widget.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * System properties last for the whole JVM, so a location set by one test would otherwise move
	 * the position in every later test.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("location.lat");
	}

	/**
	 * Launches whatever activity an intent names, as the system would after startActivity, by
	 * loading the class from the component name. The cast is unchecked, so assigning the result to
	 * the wrong activity type fails with a ClassCastException in the caller.
	 */
	private static <T extends Activity> T start(Intent intent) {
		TestSupport.server();
		@SuppressWarnings("unchecked")
		Class<T> type;
		try {
			type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Idles the main looper so posted work runs, then pops the next started intent, or returns
	 * null when the click started nothing. Each call consumes one intent, so successive clicks
	 * each see their own intent.
	 */
	private static Intent click(Activity act, int id) {
		act.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(act).getNextStartedActivity();
	}

	/**
	 * No one is signed in unless the test has already called signIn.
	 */
	private static Activity toolsTab() {
		TestSupport.server();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tools).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	private static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	/**
	 * Signs in first, because without a user the insurance entry asks for a login instead of
	 * opening its page.
	 */
	@Test
	public void eachToolsEntryOpensWhatItNames() {
		TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret1");
		Activity main = toolsTab();
		assertEquals(Vehicletool_sbzc.class.getName(), target(click(main, R.id.lin_gg_one)));
		assertEquals(Vehicletool_yhxcs.class.getName(), target(click(main, R.id.lin_gg_two)));
		assertEquals(IndicatorLight_Activitys.class.getName(), target(click(main, R.id.lin_gg_three)));
		assertEquals(BaoxianTiXing_chaxun_activity.class.getName(), target(click(main, R.id.lin_gg_friet)));
		Intent violation = click(main, R.id.Illegal_query);
		assertEquals(Act_Vehicletool_item.class.getName(), target(violation));
		assertTrue(violation.getStringExtra("url").contains("violation"));
		// This entry starts its page for a result, so the intent and request code 99 are read
		// through getNextStartedActivityForResult instead of click.
		main.findViewById(R.id.lin_add_my).performClick();
		ShadowActivity.IntentForResult join = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Add_Meng_MY.class.getName(), target(join.intent));
		assertEquals(99, join.requestCode);
		Intent parking = click(main, R.id.parking_lot);
		assertEquals(CarStationActivity.class.getName(), target(parking));
		assertEquals("停车场", parking.getStringExtra("key"));
		// Gas stations reuse CarStationActivity, and only the key extra differs from parking.
		assertEquals("加油站", click(main, R.id.peripheral_gas_station).getStringExtra("key"));
		Intent tmc = click(main, R.id.tmc);
		assertEquals(MapViwActivity.class.getName(), target(tmc));

		// Location data reaches the map only after setup, so the traffic layer and camera target
		// are checked once it has arrived.
		MapViwActivity map = start(tmc);
		TestSupport.waitUntil(() -> ((MapView) map.findViewById(R.id.map_viw)).getMap().getLocationData() != null);
		BaiduMap traffic = ((MapView) map.findViewById(R.id.map_viw)).getMap();
		assertTrue(traffic.isTrafficEnabled());
		assertEquals(29.5630, traffic.getMapStatus().target.latitude, 1e-6);
	}

	/**
	 * Nobody is signed in here, so the click starts no activity and a dialog asks for a login
	 * instead.
	 */
	@Test
	public void insuranceRemindersNeedALogin() {
		Activity main = toolsTab();
		assertNull(click(main, R.id.lin_gg_friet));
		boolean asked = false;
		// Every shown dialog is scanned because other dialogs may be open, and |= keeps the result
		// true once any title matches.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) d.findViewById(R.id.tv_title);
			asked |= title != null && "您还未登陆，现在去登录？".equals(title.getText().toString());
		}
		assertTrue(asked);
	}

	@Test
	public void staticPagesAndTipsOpenTheirContent() {
		Activity main = toolsTab();
		Vehicletool_sbzc sbzc = start(click(main, R.id.lin_gg_one));
		sbzc.findViewById(R.id.img_sbzc_back).performClick();
		assertTrue(sbzc.isFinishing());

		IndicatorLight_Activitys lights = start(click(main, R.id.lin_gg_three));
		// Both lists hold 10 rows right after setup, with no server wait.
		assertEquals(10, ((ListView) lights.findViewById(R.id.lv_lights)).getAdapter().getCount());

		Vehicletool_yhxcs tips = start(click(main, R.id.lin_gg_two));
		ListView list = (ListView) tips.findViewById(R.id.list_yhcs);
		assertEquals(10, list.getAdapter().getCount());
		// A null view is passed, so the item listener must work from the position alone; position
		// 5 is the sixth tip.
		list.performItemClick(null, 5, 5);
		Intent page = shadowOf(tips).getNextStartedActivity();
		assertEquals(AdverActivity.class.getName(), target(page));
		assertEquals("http://content.example/maintain_knowledge/car_oil.html", page.getStringExtra("url"));
	}

	/**
	 * Follows the gas-station page through map mode and list mode. Rows and markers must stay
	 * aligned through paging and refresh, and both the row's navigate button and the marker
	 * dialog's navigate button must start NavigationActivity.
	 */
	@Test
	public void gasStationsNearestFirstPagedAndNavigate() {
		CarStationActivity act = start(click(toolsTab(), R.id.peripheral_gas_station));
		ListView list = (ListView) act.findViewById(R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		assertEquals("重庆市民生路", ShadowToast.getTextOfLatestToast());
		// The list's layout starts hidden in map mode, and the right top-bar button switches the
		// page to list mode.
		RefreshLayout sw = (RefreshLayout) act.findViewById(R.id.sw_layout);
		assertEquals(View.GONE, sw.getVisibility());
		act.findViewById(R.id.tv_top_bar_right).performClick();
		assertEquals(View.VISIBLE, sw.getVisibility());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("名称:民生路加油站", rowText(list, 0, R.id.tv_name));
		assertEquals("名称:解放碑加油站", rowText(list, 1, R.id.tv_name));
		BaiduMap map = ((MapView) act.findViewById(R.id.map_car_station)).getMap();
		assertEquals(20, map.getMarkers().size());
		assertEquals(R.drawable.jyz, map.getMarkers().get(0).getIcon().getResourceId());

		// Selecting the last loaded row, index 19, loads the next page. Its 4 results make 24 rows
		// and 24 markers, so paging appends to both lists instead of replacing them.
		list.setSelection(19);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 24);
		assertEquals(24, map.getMarkers().size());
		// Marker 22 is the third result of the second page, and its dialog shows that station.
		map.performMarkerClick(map.getMarkers().get(22));
		assertEquals("名称:石板坡加油站", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText()
				.toString());
		ShadowDialog.getLatestDialog().dismiss();

		// A pull on the list's top: the layout calls its refresh listener; page 0 replaces list and markers.
		list.setSelection(0);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(sw, "mListener")).onRefresh();
		// The refresh brings back 20 rows and 20 markers, so it replaced both lists, and marker 19
		// must still match row 19.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		assertEquals(20, map.getMarkers().size());
		map.performMarkerClick(map.getMarkers().get(19));
		assertEquals(rowText(list, 19, R.id.tv_name),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		// getView builds a fresh row for position 0. Its locate button starts navigation
		// asynchronously, so waitStarted polls for the intent.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_do_loc).performClick();
		Intent navi = waitStarted(act);
		assertEquals(NavigationActivity.class.getName(), target(navi));
		// The start node takes the located address's name, and the guide page joins start and
		// destination with an arrow.
		BNRoutePlanNode start = (BNRoutePlanNode) navi.getSerializableExtra(NavigationActivity.ROUTE_PLAN_NODE);
		assertEquals("民生路", start.getName());
		NavigationActivity guide = start(navi);
		assertEquals("民生路 → 民生路加油站", guideText(guide));

		// The left button returns the page to map mode, and the marker dialog's own navigate
		// button must also start the guide.
		act.findViewById(R.id.tv_top_bar_left).performClick();
		assertEquals(View.GONE, sw.getVisibility());
		Marker second = map.getMarkers().get(1);
		map.performMarkerClick(second);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("名称:解放碑加油站", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
		dialog.findViewById(R.id.tv_nav).performClick();
		assertEquals(NavigationActivity.class.getName(), target(waitStarted(act)));
	}

	/**
	 * Parking uses its own marker icon. A row without a number shows a placeholder and only shows
	 * a toast when called, while a row with a number starts ACTION_CALL with a tel: uri.
	 */
	@Test
	public void parkingCallsItsNumberOrSaysThereIsNone() {
		CarStationActivity act = start(click(toolsTab(), R.id.parking_lot));
		ListView list = (ListView) act.findViewById(R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 4);
		BaiduMap map = ((MapView) act.findViewById(R.id.map_car_station)).getMap();
		assertEquals(R.drawable.icon_marka, map.getMarkers().get(0).getIcon().getResourceId());
		assertEquals("电话:暂无", rowText(list, 0, R.id.tv_num));
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_call).performClick();
		assertEquals("暂无电话号码", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_call).performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02363800002", call.getDataString());
	}

	@Test
	public void noPlaceNearbySaysNothingFound() {
		// Moves the reported location to where the test server has no places, so the page must
		// show a nothing-found toast and leave the list empty.
		System.setProperty("location.lat", "31.2304");
		CarStationActivity act = start(click(toolsTab(), R.id.peripheral_gas_station));
		TestSupport.waitUntil(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) act.findViewById(R.id.list)).getAdapter().getCount());
	}

	/**
	 * Saving checks the plate before the date. Clicking a row loads its entry into the form and
	 * relabels the save button until the edit is saved.
	 */
	@Test
	public void insuranceRemindersAreAddedEditedAndListed() {
		Store.User user = TestSupport.signIn(RuntimeEnvironment.getApplication(), "secret1");
		BaoxianTiXing_chaxun_activity act = start(click(toolsTab(), R.id.lin_gg_friet));
		TextView empty = (TextView) act.findViewById(R.id.tv_empty);
		// A new user has no reminders, so the empty-state text appears once the first load
		// returns.
		TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		ListView list = (ListView) act.findViewById(R.id.lv_reminder);

		act.findViewById(R.id.tv_save).performClick();
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.et_plate)).setText("渝A12345");
		act.findViewById(R.id.tv_save).performClick();
		assertEquals("请输入保险到期日期", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.et_company)).setText("示例保险公司");
		((EditText) act.findViewById(R.id.et_date)).setText("2027-03-01");
		act.findViewById(R.id.tv_save).performClick();
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("到期日期：2027-03-01", rowText(list, 0, R.id.tv_date));

		list.performItemClick(null, 0, 0);
		assertEquals("渝A12345", ((EditText) act.findViewById(R.id.et_plate)).getText().toString());
		assertEquals("保存修改", ((TextView) act.findViewById(R.id.tv_save)).getText().toString());
		((EditText) act.findViewById(R.id.et_date)).setText("2027-13-01");
		act.findViewById(R.id.tv_save).performClick();
		TestSupport.waitUntil(() -> "到期日期格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) act.findViewById(R.id.et_date)).setText("2027-04-01");
		act.findViewById(R.id.tv_save).performClick();
		TestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The row updates only after the save's reply, so its date is polled.
		TestSupport.waitUntil(() -> "到期日期：2027-04-01".equals(rowText(list, 0, R.id.tv_date)));
		assertEquals("添加提醒", ((TextView) act.findViewById(R.id.tv_save)).getText().toString());

		List<Store.InsuranceReminder> stored = TestSupport.server().store().insuranceReminders;
		// The server is shared by every test in the JVM, so the newest reminder is the last entry
		// and not necessarily the only one.
		Store.InsuranceReminder r = stored.get(stored.size() - 1);
		assertEquals(user.id, r.userId);
		assertEquals("2027-04-01", r.expireDate);
		assertEquals("示例保险公司", r.company);
	}

	/**
	 * Passing a null convertView builds a fresh row, so the text comes from the adapter's current
	 * data, even for rows that are not on screen.
	 */
	private static String rowText(ListView list, int pos, int id) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * The one-element array lets the lambda hand back the intent it popped. The wait idles the
	 * looper until some activity starts, for at most ten seconds.
	 */
	private static Intent waitStarted(Activity act) {
		Intent[] got = new Intent[1];
		TestSupport.waitUntil(() -> (got[0] = shadowOf(act).getNextStartedActivity()) != null);
		return got[0];
	}

	/**
	 * The content view's first child must be a TextView.
	 */
	private static String guideText(NavigationActivity guide) {
		android.view.ViewGroup content = (android.view.ViewGroup) guide.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}
}
