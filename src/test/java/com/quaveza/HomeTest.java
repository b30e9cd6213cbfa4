/*
 * Robolectric tests drive MainActivity's home screen and the pages it opens. They click views,
 * then check the next started Intent, what the views show, and what is written to the "configs"
 * and "Enum" preference files. Before each test the server helper is touched and two system
 * properties are set; the tests expect these as the located province and city. After each test the
 * properties are cleared. The next() helper reads which activity a click asked for, and start()
 * then builds that activity for real from the intent's component. tapPage, dialled, network and
 * dialogText wrap the shadow calls the tests repeat.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.quaveza.CarsTest.clickItem;
import static com.quaveza.CarsTest.next;
import static com.quaveza.CarsTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.Db.InumberDao;
import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.bean.ICity;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.AddNumActivity;
import com.quaveza.ui.AdverActivity;
import com.quaveza.ui.BXHtmlVeb;
import com.quaveza.ui.ByActivity;
import com.quaveza.ui.CarChang_JIuYuan;
import com.quaveza.ui.MaintenanceAct;
import com.quaveza.ui.MoerActivity;
import com.quaveza.ui.MyInsurance;
import com.quaveza.ui.SelectCarActivity;
import com.quaveza.ui.SelectCityActivity;
import com.quaveza.ui.Select_Service_ProviderAct;
import com.quaveza.ui.WxActivity;
import com.quaveza.ui.XcActivity;
import com.quaveza.widget.MViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Application app;
	/**
	 * Preference file where the home screen keeps the province under "city" and the city name
	 * under "citychild", as the assertions read them.
	 */
	private SharedPreferences configs;

	@Before
	public void locatedInGuangzhou() {
		app = RuntimeEnvironment.getApplication();
		configs = app.getSharedPreferences("configs", Context.MODE_PRIVATE);
		// Called only for its effect before any activity is built; tests that edit server data
		// fetch it again and use its store().
		TestSupport.server();
		// The property carries the 省 suffix, while every stored "city" and "SProvince" assertion
		// expects the bare 广东.
		System.setProperty("location.province", "广东省");
		System.setProperty("location.city", "广州市");
	}

	@After
	public void clearLocation() {
		// Cleared after every test, so a test that blanks them, like
		// aFixWithoutAnAddressStillKeepsThePosition, cannot affect the next one; @Before sets them
		// again.
		System.clearProperty("location.province");
		System.clearProperty("location.city");
	}

	@Test
	public void homeShowsTheServerBannersAndTheLocatedCity() {
		MainActivity main = openHome();
		MViewPager vp = (MViewPager) main.findViewById(R.id.vp);
		// The banner adapter is null until the server answer is applied, so the count is read only
		// after this poll.
		TestSupport.waitUntil(() -> vp.getAdapter() != null);
		// The adapter reports two more items than there are indicator dots (4 items, 2 dots here;
		// 8 and 6 in the no-banner test), and the pager opens on item 1, not 0.
		assertEquals(4, vp.getAdapter().getCount());
		assertEquals(1, vp.getCurrentItem());
		assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_point_group)).getChildCount());
		TestSupport.waitUntil(() -> "广州市".equals(text(main, R.id.txt_cityname)));
		assertEquals("广东", configs.getString("city", ""));
		assertEquals("广州市", configs.getString("citychild", ""));
		// The located position is also written to the "Enum" file: bare province, city name and
		// latitude.
		SharedPrefUtil located = new SharedPrefUtil(app, "Enum");
		assertEquals("广东", located.getString("SProvince", ""));
		assertEquals("广州市", located.getString("cityName", ""));
		assertEquals("29.563", located.getString("currentLatitude", ""));

		((View) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).performClick();
		// Clicking the view instantiated at the current item is a tap on the shown banner; it must
		// open AdverActivity with a url ending in the entrance path.
		Intent ad = next(main, AdverActivity.class);
		assertTrue(ad.getStringExtra("url").endsWith("/site/zhongan-insure-entrance"));
	}

	@Test
	public void withoutServerBannersTheLocalOnesShow() {
		Store store = TestSupport.server().store();
		// The Store is shared across tests, so its banners are copied before clearing; the finally
		// block puts them back. Both edits hold the store's lock.
		List<String[]> ads = new ArrayList<String[]>(store.ads);
		synchronized (store) {
			store.ads.clear();
		}
		try {
			MainActivity main = openHome();
			MViewPager vp = (MViewPager) main.findViewById(R.id.vp);
			TestSupport.waitUntil(() -> vp.getAdapter() != null);
			// With no server banners the screen falls back to its own: 8 pager items for 6 dots,
			// the same gap of two as above.
			assertEquals(8, vp.getAdapter().getCount());
			assertEquals(6, ((LinearLayout) main.findViewById(R.id.ll_point_group)).getChildCount());
		} finally {
			synchronized (store) {
				store.ads.addAll(ads);
			}
		}
	}

	@Test
	public void cityPickedByHand() {
		MainActivity main = openHome();
		main.findViewById(R.id.txt_cityname).performClick();
		Intent pick = next(main, SelectCityActivity.class);
		// Stands in for SelectCityActivity's answer; receiveResult hands it to main's
		// onActivityResult with RESULT_OK. The assertions show that the first ICity argument
		// becomes "citychild" and the second becomes "city".
		Intent result = new Intent().putExtra("icity", new ICity("成都市", "四川"));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
		assertEquals("成都市", text(main, R.id.txt_cityname));
		assertEquals("四川", configs.getString("city", ""));
		assertEquals("成都市", configs.getString("citychild", ""));
	}

	@Test
	public void aFixWithoutAnAddressStillKeepsThePosition() {
		// Blank province and city model a fix with coordinates but no address. The latitude must
		// still reach "Enum", and the picker's tv_location must stay empty.
		System.setProperty("location.province", "");
		System.setProperty("location.city", "");
		MainActivity main = openHome();
		SharedPrefUtil located = new SharedPrefUtil(app, "Enum");
		TestSupport.waitUntil(() -> "29.563".equals(located.getString("currentLatitude", "")));
		main.findViewById(R.id.txt_cityname).performClick();
		SelectCityActivity pick = start(next(main, SelectCityActivity.class));
		// Run posted main-thread work so SelectCityActivity has filled its views before
		// tv_location is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", text(pick, R.id.tv_location));
	}

	@Test
	public void quickEntriesOpenTheirPages() {
		MainActivity main = openHome();
		main.findViewById(R.id.img_sy_bx).performClick();
		// When not signed in, the insurance entry shows a login prompt dialog and opens nothing;
		// after signIn the same tap opens BXHtmlVeb.
		assertEquals("您还未登陆，现在去登录？", dialogText(R.id.tv_title));
		TestSupport.signIn(app, "secret1");
		main.findViewById(R.id.img_sy_bx).performClick();
		next(main, BXHtmlVeb.class);
		main.findViewById(R.id.img_sy_by).performClick();
		// Each of these pages is built and held until its background image is set; wash and repair
		// pages must also show their titles.
		backgroundDrawn(start(next(main, ByActivity.class)));
		main.findViewById(R.id.img_sy_xc).performClick();
		assertEquals("洗车", text(backgroundDrawn(start(next(main, XcActivity.class))), R.id.tv_top_bar_middle));
		main.findViewById(R.id.img_sy_wx).performClick();
		assertEquals("维修", text(backgroundDrawn(start(next(main, WxActivity.class))), R.id.tv_top_bar_middle));
	}

	/** The page's background picture, given by resource id, has been loaded into iv_bg. */
	private static Activity backgroundDrawn(Activity page) {
		// Polls because the drawable is set later than setup(); returning the page lets the caller
		// chain text() on it.
		TestSupport.waitUntil(() -> ((ImageView) page.findViewById(R.id.iv_bg)).getDrawable() != null);
		return page;
	}

	@Test
	public void iconPagesOpenOrDial() {
		TestSupport.signIn(app, "secret1");
		MainActivity main = openHome();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The icon pager also starts on item 1, and the tapped indexes below begin at 1.
		assertEquals(1, pager.getCurrentItem());
		// With nothing in "tel_num_bind", page 1 opens MyInsurance; once a number is stored, the
		// same icon dials it instead.
		tapPage(main, 1);
		next(main, MyInsurance.class);
		configs.edit().putString("tel_num_bind", "95500").commit();
		tapPage(main, 1);
		assertEquals("tel:95500", dialled(main));
		tapPage(main, 2);
		next(main, CarChang_JIuYuan.class);
		tapPage(main, 3);
		assertEquals("tel:122", dialled(main));
		// Page 4 dials a number that depends on the stored province, so the test waits until the
		// located 广东 is in "city".
		TestSupport.waitUntil(() -> "广东".equals(configs.getString("city", "")));
		tapPage(main, 4);
		assertEquals("tel:020110", dialled(main));
		tapPage(main, 5);
		next(main, MoerActivity.class);
		tapPage(main, 6);
		next(main, AddNumActivity.class);
	}

	@Test
	public void trafficPoliceLocatesTheProvinceOrAsksForIt() {
		MainActivity main = openHome();
		TestSupport.waitUntil(() -> "广东".equals(configs.getString("city", "")));
		// With "city" blank, page 4 has to locate again; the dial comes after that work, hence the
		// wait for a started activity before reading it.
		configs.edit().putString("city", "").commit();
		tapPage(main, 4);
		TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("tel:020110", dialled(main));

		configs.edit().putString("city", "").commit();
		// With no network the province cannot be found, so a dialog asks for one. Row 22 of its
		// list is the one that leads to 四川, which is then stored and dialled.
		network(false);
		tapPage(main, 4);
		assertEquals("获取城市失败,请手动选择城市", dialogText(R.id.tv_name));
		clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog), 22);
		assertEquals("tel:02812122", dialled(main));
		assertEquals("四川", configs.getString("city", ""));
	}

	@Test
	public void withoutNetworkOrStoredCityTheUserIsAskedToChoose() {
		network(false);
		MainActivity main = openHome();
		TextView city = (TextView) main.findViewById(R.id.txt_cityname);
		// With no network and no stored city, the name stays empty but the view still has its
		// background.
		assertEquals("", city.getText().toString());
		assertNotNull(city.getBackground());
		// The connectivity broadcast makes the home screen try again; with no active network it
		// shows the failure toast, and once the network is up it fills in 广州市.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil(() -> "定位失败,请手动选择城市".equals(ShadowToast.getTextOfLatestToast()));

		network(true);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil(() -> "广州市".equals(city.getText().toString()));
	}

	@Test
	public void ownNumbersAreAddedKeptAndDeleted() {
		// AddNumActivity opens its add dialog straight away; confirming with no name is refused
		// with a toast.
		AddNumActivity nums = start(new Intent(app, AddNumActivity.class));
		Dialog add = ShadowDialog.getLatestDialog();
		assertTrue(add.isShowing());
		add.findViewById(R.id.tv_confirm).performClick();
		assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.et_name)).setText("物业");
		((TextView) add.findViewById(R.id.et_num)).setText("028-1234567");
		add.findViewById(R.id.tv_confirm).performClick();
		GridView grid = (GridView) nums.findViewById(R.id.lv_nums);
		assertEquals(1, grid.getAdapter().getCount());

		// A fresh instance must list the entry too, so numbers outlive the activity; the cell
		// shows the name given.
		AddNumActivity again = start(new Intent(app, AddNumActivity.class));
		GridView kept = (GridView) again.findViewById(R.id.lv_nums);
		assertEquals(1, kept.getAdapter().getCount());
		assertEquals("物业", ((TextView) kept.getAdapter().getView(0, null, kept).findViewById(R.id.tv_icon))
				.getText().toString());
		clickItem(kept, 0);
		// Dialling drops the hyphen: 028-1234567 becomes tel:0281234567.
		assertEquals("tel:0281234567", dialled(again));
		// The right top-bar button switches to edit mode, relabelled 完成, in which a cell's
		// iv_close deletes it.
		again.findViewById(R.id.tv_top_bar_right).performClick();
		assertEquals("完成", text(again, R.id.tv_top_bar_right));
		kept.getAdapter().getView(0, null, kept).findViewById(R.id.iv_close).performClick();
		assertEquals(0, kept.getAdapter().getCount());
		// Deletion reaches storage as well, not just the adapter.
		assertTrue(new InumberDao().getList().isEmpty());
	}

	@Test
	public void maintenanceFormChecksThenOpensTheProviders() {
		ByActivity by = start(new Intent(app, ByActivity.class));
		by.findViewById(R.id.btn_next).performClick();
		// The form checks brand, then kilometres, then date, one toast per press of next.
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
		by.findViewById(R.id.rel_pinpai).performClick();
		Intent pick = next(by, SelectCarActivity.class);
		// The brand picker is opened with type 1 and answers with a CarRetrieveBean under "car".
		assertEquals(1, pick.getIntExtra("type", 0));
		CarRetrieveBean brand = new CarRetrieveBean();
		brand.setName("恒通");
		shadowOf(by).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("car", brand));
		assertEquals("恒通", text(by, R.id.txt_xuanzhepinpai));
		by.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入公里数", ShadowToast.getTextOfLatestToast());
		((TextView) by.findViewById(R.id.edit_gl)).setText("5000");
		by.findViewById(R.id.btn_next).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		by.findViewById(R.id.rel_time).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date dialog's positive button was pressed with its default date; idling runs the
		// callback, and txt_time must then look like yyyy-MM-dd.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(text(by, R.id.txt_time).matches("\\d{4}-\\d{2}-\\d{2}"));
		by.findViewById(R.id.btn_next).performClick();
		Select_Service_ProviderAct providers = start(next(by, Select_Service_ProviderAct.class));
		ListView list = (ListView) providers.findViewById(R.id.list_lovecar);
		// Tapping txt_select in the first provider row opens MaintenanceAct.
		list.getAdapter().getView(0, null, list).findViewById(R.id.txt_select).performClick();
		next(providers, MaintenanceAct.class);
	}

	// ---- helpers

	private MainActivity openHome() {
		return start(new Intent(app, MainActivity.class));
	}

	/** Shows icon page i of the home pager and taps its icon. */
	private static void tapPage(MainActivity main, int i) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Jump without animation, then idle so the pager has attached page i before its view is
		// read.
		pager.setCurrentItem(i, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		page.getView().findViewById(R.id.iv_icon).performClick();
	}

	private static String dialled(Activity act) {
		// Consumes the next started intent, fails unless it is ACTION_CALL, and returns its data
		// such as tel:122.
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	private static void network(boolean on) {
		// Sets what the shadow ConnectivityManager reports as the active network: a connected
		// Wi-Fi NetworkInfo when on, null when off.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (on) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		} else {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	/**
	 * Builds the activity named by the intent's component and runs setup(), Robolectric's full
	 * create-to-visible sequence. The unchecked cast takes the caller's target type, so a mismatch
	 * throws ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T start(Intent intent) {
		return (T) Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
	}

	private static Class<?> classOf(Intent intent) {
		try {
			// A class name that cannot be loaded becomes an AssertionError, so the calling test
			// fails without needing a checked exception.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String dialogText(int id) {
		// Reads text from a view inside whichever dialog Robolectric recorded last.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}
}
