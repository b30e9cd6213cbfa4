/*
 * Exercises the car screens end to end under Robolectric: adding a car through the brand, series
 * and year pickers, viewing, editing, deleting, searching brands, the field checks, and the bind
 * and info screens. Each test checks both what the screens show and what the stub server's car
 * store holds. Activities are built one at a time, and results are passed between them by hand
 * with receiveResult.
 */
package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.fragment.MyCarActivity;
import com.quaveza.stubserver.CarStore;
import com.quaveza.stubserver.Store;
import com.quaveza.ui.AddCarActivity;
import com.quaveza.ui.CarDetailActivity;
import com.quaveza.ui.MyCarMessage;
import com.quaveza.ui.MyGetCarInfo;
import com.quaveza.ui.SelectCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarsTest {
	/**
	 * A 17-character identification number; the field check refuses a 16-character one.
	 */
	private static final String VIN = "LHT12345678901234";

	private Application app;
	private Store.User user;

	/**
	 * Each test first signs in a user through TestSupport; that user is the owner the store
	 * checks.
	 */
	@Before
	public void signIn() {
		app = RuntimeEnvironment.getApplication();
		user = TestSupport.signIn(app, "secret1");
	}

	@Test
	public void addACarThroughThePickersThenItIsInMyCars() {
		MyCarActivity my = start(MyCarActivity.class, new Intent(app, MyCarActivity.class));
		View addCar = my.findViewById(R.id.iv_add_car);
		// With no cars, the add button becomes visible once the car list has loaded.
		TestSupport.waitUntil(() -> addCar.getVisibility() == View.VISIBLE);
		addCar.performClick();
		Intent toAdd = next(my, AddCarActivity.class);
		AddCarActivity add = start(AddCarActivity.class, toAdd);
		assertEquals("添加车辆", text(add, R.id.tv_add));

		add.findViewById(R.id.ll_choose_car).performClick();
		Intent toPick = next(add, SelectCarActivity.class);
		SelectCarActivity pick = start(SelectCarActivity.class, toPick);
		ListView brands = (ListView) pick.findViewById(R.id.lv_cars);
		TestSupport.waitUntil(() -> brands.getAdapter().getCount() == 13);
		// header, then the brands by pinyin initial
		assertEquals("安驰", cellText(brands, 1, R.id.tv_name));
		// Position 7 is the brand picked next; series index 1 and year index 0 are then chosen in
		// the dialogs that follow.
		assertEquals("恒通", cellText(brands, 7, R.id.tv_name));
		clickItem(brands, 7);
		pickInDialog("请选择车系", 1);
		pickInDialog("请选择年款", 0);
		assertTrue(pick.isFinishing());
		// The picker's result intent is handed to the add screen by hand, with the original
		// request intent identifying the call.
		shadowOf(add).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		// The car name joins brand, series and year model: 恒通 + 恒通S5 + 2016款 2.0T.
		assertEquals("恒通恒通S52016款 2.0T", text(add, R.id.tv_car_name));

		add.findViewById(R.id.tv_pro).performClick();
		// The province picker is a popup, reached through the application's latest popup window.
		GridView pros = (GridView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gv_num);
		// Position 4 in the province grid is 粤, which then labels tv_pro.
		clickItem(pros, 4);
		assertEquals("粤", text(add, R.id.tv_pro));
		type(add, R.id.et_name, "张三");
		type(add, R.id.et_num, "A12345");
		type(add, R.id.et_car_code, VIN);
		type(add, R.id.et_work_num, "E0001");
		add.findViewById(R.id.tv_add).performClick();
		TestSupport.waitUntil(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		shadowOf(my).receiveResult(toAdd, Activity.RESULT_OK, null);
		GridView cars = (GridView) my.findViewById(R.id.gv_cars);
		// The grid's count is one more than the number of cars, so one stored car gives 2.
		TestSupport.waitUntil(() -> cars.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, cars.getVisibility());
		assertEquals("恒通", cellText(cars, 0, R.id.tv_car));
		assertEquals("粤A12345", cellText(cars, 0, R.id.tv_num));
		CarStore.Car stored = TestSupport.server().store().cars.of(user.id).get(0);
		// The store keeps the series as department and the year model as model.
		assertEquals("恒通S5", stored.department);
		assertEquals("2016款 2.0T", stored.model);
	}

	@Test
	public void openACarEditItAndSeeTheChange() {
		CarStore.Car car = seed(user, "王五");
		MyCarActivity my = start(MyCarActivity.class, new Intent(app, MyCarActivity.class));
		GridView cars = (GridView) my.findViewById(R.id.gv_cars);
		TestSupport.waitUntil(() -> cars.getAdapter().getCount() == 2);
		clickItem(cars, 0);
		Intent toDetail = next(my, CarDetailActivity.class);
		CarDetailActivity detail = start(CarDetailActivity.class, toDetail);
		// The detail screen fills its fields after a server reply, so the test waits for the VIN.
		TestSupport.waitUntil(() -> VIN.equals(text(detail, R.id.et_car_code)));
		assertEquals("王五", text(detail, R.id.et_name));
		// The plate shows prefix plus number, and the car name joins brand and department.
		assertEquals("苏B54321", text(detail, R.id.et_num));
		assertEquals("凯途凯途X1", text(detail, R.id.tv_car_name));

		detail.findViewById(R.id.tv_top_bar_right).performClick();
		// The top-bar button opens the add screen in edit mode, filled from the car and labelled
		// for saving.
		Intent toEdit = next(detail, AddCarActivity.class);
		AddCarActivity edit = start(AddCarActivity.class, toEdit);
		TestSupport.waitUntil(() -> "B54321".equals(text(edit, R.id.et_num)));
		assertEquals("保存", text(edit, R.id.tv_add));
		type(edit, R.id.et_name, "赵六");
		edit.findViewById(R.id.tv_add).performClick();
		TestSupport.waitUntil(edit::isFinishing);
		// The edit result is passed to the detail screen, which then finishes with RESULT_OK
		// itself.
		shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, null);
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("赵六", TestSupport.server().store().cars.cars.get(car.id).owner);

		// A detail screen built from the same intent reloads from the server and shows the new
		// owner.
		CarDetailActivity again = start(CarDetailActivity.class, toDetail);
		TestSupport.waitUntil(() -> "赵六".equals(text(again, R.id.et_name)));
		assertEquals("凯途凯途X1", text(again, R.id.tv_car_name));
	}

	@Test
	public void removeTheLastCarShowsTheEmptyState() {
		seed(user, "王五");
		MyCarActivity my = start(MyCarActivity.class, new Intent(app, MyCarActivity.class));
		GridView cars = (GridView) my.findViewById(R.id.gv_cars);
		TestSupport.waitUntil(() -> cars.getAdapter().getCount() == 2);
		// The delete button sits on the cell view the adapter builds; its click opens a
		// confirmation dialog.
		cars.getAdapter().getView(0, null, cars).findViewById(R.id.tv_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除吗?", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
		confirm.findViewById(R.id.tv_confirm).performClick();
		// With the last car gone, the grid is hidden and the add button is shown.
		TestSupport.waitUntil(() -> my.findViewById(R.id.iv_add_car).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cars.getVisibility());
		assertTrue(TestSupport.server().store().cars.of(user.id).isEmpty());
	}

	@Test
	public void brandSearchFiltersAndSaysWhenNothingMatches() {
		Intent intent = new Intent(app, SelectCarActivity.class);
		SelectCarActivity pick = start(SelectCarActivity.class, intent);
		ListView brands = (ListView) pick.findViewById(R.id.lv_cars);
		TestSupport.waitUntil(() -> brands.getAdapter().getCount() == 13);
		EditText query = (EditText) pick.findViewById(R.id.et_query);
		query.setText("远");
		pick.findViewById(R.id.tv_search).performClick();
		// Three rows: the header plus the two brands whose names contain the query.
		assertEquals(3, brands.getAdapter().getCount());
		assertEquals("德远", cellText(brands, 1, R.id.tv_name));
		assertEquals("明远", cellText(brands, 2, R.id.tv_name));
		query.setText("");
		// Clearing the text restores all 13 rows without pressing search.
		assertEquals(13, brands.getAdapter().getCount());
		query.setText("无此品牌");
		pick.findViewById(R.id.tv_search).performClick();
		assertEquals("没有搜索到结果", ShadowToast.getTextOfLatestToast());
		// With no match, only the header row remains.
		assertEquals(1, brands.getAdapter().getCount());
		query.setText("");

		// the hot grid keeps the server's order; without type 1 a brand is returned at once
		GridView hot = (GridView) brands.getAdapter().getView(0, null, brands).findViewById(R.id.gv_hot);
		assertEquals(10, hot.getAdapter().getCount());
		clickItem(hot, 0);
		assertTrue(pick.isFinishing());
		Intent result = shadowOf(pick).getResultIntent();
		// The picked brand comes back as a CarRetrieveBean under the "car" extra.
		assertEquals("恒通", ((com.quaveza.bean.CarRetrieveBean) result.getSerializableExtra("car")).getName());
	}

	@Test
	public void aTapOnTheHotBrandsLabelPicksNoBrand() {
		// with fewer than ten brands the hot grid stays empty and its label is the header's only part
		List<CarStore.Kind> catalog = TestSupport.server().store().cars.catalog;
		List<CarStore.Kind> all = new ArrayList<>(catalog);
		// Trims the shared catalog to a single brand; the finally block restores it, because later
		// tests use the same stub server.
		catalog.removeIf(k -> k.level.equals("brand") && !k.name.equals("恒通"));
		try {
			SelectCarActivity pick = Robolectric.buildActivity(SelectCarActivity.class,
					new Intent(app, SelectCarActivity.class)).setup().windowFocusChanged(true).get();
			ListView brands = (ListView) pick.findViewById(R.id.lv_cars);
			// Two rows: the header and the one remaining brand.
			TestSupport.waitUntil(() -> brands.getAdapter().getCount() == 2);
			// y is the vertical middle of the header's first child, the hot-brands label.
			float y = ((ViewGroup) brands.getChildAt(0)).getChildAt(0).getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			// A real down and up pair is dispatched instead of performItemClick, so the list's own
			// tap handling decides which row, if any, was hit.
			brands.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
			brands.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
			// Lets posted tap and click callbacks run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The activity still running means no brand was picked.
			assertFalse(pick.isFinishing());
		} finally {
			catalog.clear();
			catalog.addAll(all);
		}
	}

	@Test
	public void addCarChecksEachFieldInTurn() {
		AddCarActivity add = start(AddCarActivity.class, new Intent(app, AddCarActivity.class));
		// Each row holds the toast expected on the next save click, then the id name and text of
		// the field that gets past that check; rows follow the order in which the screen checks.
		String[][] steps = {
				{ "请输入车主姓名", "et_name", "张三" },
				{ "请输入车牌号", "et_num", "A12345" },
				{ "请输入正确的车辆识别码", "et_car_code", "LHT1234567890123" },
				{ "请输入正确的车辆识别码", "et_car_code", VIN },
				{ "请输入发动机号", "et_work_num", "E0001" },
				{ "请选择汽车品牌", "tv_car_name", "恒通" },
				{ "请选择车牌省份", "tv_pro", "京" } };
		for (String[] step : steps) {
			add.findViewById(R.id.tv_add).performClick();
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			// getIdentifier turns the id name in the row into its resource id.
			type(add, app.getResources().getIdentifier(step[1], "id", app.getPackageName()), step[2]);
		}
		// The last row fills the province, but save is never clicked again, so nothing is stored.
		assertTrue(TestSupport.server().store().cars.of(user.id).isEmpty());
	}

	@Test
	public void signedBindScreenBindsTheCar() {
		Intent intent = new Intent(app, MyCarMessage.class);
		// addhost "1" with strVin opens the bind screen with the VIN already filled.
		intent.putExtra("addhost", "1");
		intent.putExtra("strVin", VIN);
		MyCarMessage bind = start(MyCarMessage.class, intent);
		assertEquals(VIN, text(bind, R.id.edit_carvin));
		bind.findViewById(R.id.txt_bind).performClick();
		assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.edit_name, "李四");
		type(bind, R.id.edit_numberplates, "C11111");
		type(bind, R.id.edit_engin, "E0002");
		bind.findViewById(R.id.txt_bind).performClick();
		TestSupport.waitUntil(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// After binding, the screen starts MyCarActivity with CLEAR_TOP set.
		Intent back = shadowOf(bind).getNextStartedActivity();
		assertEquals(MyCarActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		List<CarStore.Car> mine = TestSupport.server().store().cars.of(user.id);
		assertEquals("李四", mine.get(0).owner);
		assertEquals(VIN, mine.get(0).vin);
	}

	@Test
	public void signedInfoScreenShowsAndUnbindsOnlyOwnCars() {
		CarStore.Car car = seed(user, "王五");
		Intent intent = new Intent(app, MyGetCarInfo.class);
		// The info screen takes the car id as an int extra; the store's ids parse as numbers.
		intent.putExtra("infoid", Integer.parseInt(car.id));
		MyGetCarInfo info = start(MyGetCarInfo.class, intent);
		// This toast marks that the car has loaded.
		TestSupport.waitUntil(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(VIN, text(info, R.id.txinfo_carvin));
		assertEquals("王五", text(info, R.id.txinfo_name));
		info.findViewById(R.id.txt_unbind).performClick();
		TestSupport.waitUntil(info::isFinishing);
		assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MyCarActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(TestSupport.server().store().cars.of(user.id).isEmpty());

		Store.User other = TestSupport.server().store().addUser(TestSupport.newMobile(), "secret2");
		CarStore.Car theirs = seed(other, "孙七");
		// The same intent is reused with another user's car id.
		intent.putExtra("infoid", Integer.parseInt(theirs.id));
		MyGetCarInfo foreign = start(MyGetCarInfo.class, intent);
		TestSupport.waitUntil(() -> "友情提示：车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is cleared so the unbind click must produce its own not-found toast.
		ShadowToast.reset();
		foreign.findViewById(R.id.txt_unbind).performClick();
		TestSupport.waitUntil(() -> "友情提示：车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The unbind is refused: the screen stays open, shows no VIN, and the other user keeps the
		// car.
		assertTrue(!foreign.isFinishing());
		assertEquals("", text(foreign, R.id.txinfo_carvin));
		assertEquals(1, TestSupport.server().store().cars.of(other.id).size());
	}

	// ---- helpers

	private static CarStore.Car seed(Store.User owner, String name) {
		// Builds a car for owner with plate 苏B54321, brand 凯途 and series 凯途X1; the store's add
		// returns the stored car, which carries its id.
		CarStore.Car c = new CarStore.Car();
		c.userId = owner.id;
		c.vin = VIN;
		c.owner = name;
		c.plateNumberPrefix = "苏";
		c.plateNumber = "B54321";
		c.engineNumber = "E0009";
		c.brand = "凯途";
		c.department = "凯途X1";
		return TestSupport.server().store().cars.add(c);
	}

	/**
	 * setup runs the full create, start and resume lifecycle.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Reads the intent the activity last started and fails unless it targets the given class.
	 */
	static Intent next(Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static void type(Activity act, int id, String s) {
		((TextView) act.findViewById(id)).setText(s);
	}

	static String cellText(AdapterView<?> list, int pos, int id) {
		// A fresh view is built from the adapter at pos, so this reads adapter data even for rows
		// not on screen.
		View cell = list.getAdapter().getView(pos, null, list);
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	static void clickItem(AdapterView<?> list, int pos) {
		// Goes through the item click listener with the adapter's view and id for pos, as a tap
		// would.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	private static void pickInDialog(String title, int pos) {
		// Waits until the latest dialog is showing a list under the expected title.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog) != null
				&& title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText()
						.toString()));
		// the loading dialog is gone: the chooser is the only dialog showing
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
		clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog), pos);
	}
}
