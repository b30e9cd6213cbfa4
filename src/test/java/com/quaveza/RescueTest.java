package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.ui.CarChangFuWu_Phone;
import com.quaveza.ui.CarChang_JIuYuan;
import com.quaveza.ui.DistributorAct;
import com.quaveza.ui.SelectCarActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RescueTest {

	private static SharedPreferences configs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void assertDialled(Activity act, String number) {
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
	}

	private static int row(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((CarRetrieveBean) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void rescueHubAsksForAFactoryLineThenDialsIt() {
		CarChang_JIuYuan hub = Robolectric.buildActivity(CarChang_JIuYuan.class).setup().get();
		hub.findViewById(R.id.img_carchang).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(CarChangFuWu_Phone.class.getName(), ask.intent.getComponent().getClassName());

		CarChangFuWu_Phone lines = Robolectric.buildActivity(CarChangFuWu_Phone.class, ask.intent).setup().get();
		ListView list = (ListView) lines.findViewById(R.id.car_list_fuwu);
		assertEquals(71, list.getAdapter().getCount());
		assertEquals("A", text(list.getAdapter().getView(0, null, list), R.id.tv_letter));
		int bmw = row(list.getAdapter(), "宝马");
		list.performItemClick(list.getAdapter().getView(bmw, null, list), bmw, bmw);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("确认绑定：宝马", text(popup.getContentView(), R.id.txt_bd_bx));
		popup.getContentView().findViewById(R.id.btn_bind_ok).performClick();
		assertTrue(lines.isFinishing());
		assertEquals("400-812-9999", configs().getString("tel_num_bind_factory", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(lines).getResultCode());

		shadowOf(hub).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(lines).getResultIntent());
		assertDialled(hub, "4008129999");
		hub.findViewById(R.id.img_carchang).performClick();
		assertDialled(hub, "4008129999");
	}

	@Test
	public void localDealerOfThePickedBrandIsBoundAndDialled() {
		TestSupport.server();
		CarChang_JIuYuan hub = Robolectric.buildActivity(CarChang_JIuYuan.class).setup().get();
		hub.findViewById(R.id.img_jinxiaoshang).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		assertEquals(DistributorAct.class.getName(), open.getComponent().getClassName());

		DistributorAct dist = Robolectric.buildActivity(DistributorAct.class, open).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(dist).getNextStartedActivityForResult();
		assertEquals(SelectCarActivity.class.getName(), pick.intent.getComponent().getClassName());
		CarRetrieveBean brand = new CarRetrieveBean();
		brand.setId("2");
		shadowOf(dist).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("car", brand));
		final ListView list = (ListView) dist.findViewById(R.id.list);
		TestSupport.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return list.getAdapter().getCount() == 1;
		});
		assertEquals("重庆市", configs().getString("citychild", ""));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("重庆两江汽车销售服务有限公司", text(row, R.id.tv_name));
		assertEquals("023-67770001", text(row, R.id.tv_nums));

		row.findViewById(R.id.tv_bind).performClick();
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
		confirm.performClick();
		assertEquals("023-67770001", configs().getString("mdist", ""));
		assertDialled(dist, "02367770001");
		assertTrue(dist.isFinishing());

		hub.findViewById(R.id.img_jinxiaoshang).performClick();
		assertDialled(hub, "02367770001");
	}

	@Test
	public void cancelledBrandPickClosesTheDealerList() {
		DistributorAct dist = Robolectric.buildActivity(DistributorAct.class).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(dist).getNextStartedActivityForResult();
		shadowOf(dist).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(dist.isFinishing());
	}
}
