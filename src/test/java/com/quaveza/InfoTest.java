package com.quaveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.ui.NewsGetInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static MainActivity openInfoTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("夏季免费检测活动开启", text(row, R.id.txt_lifan_content));
		assertEquals("2016-07-15", text(row, R.id.txt_time));

		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(2, open.getIntExtra("news_id", -1));
		NewsGetInfoActivity detail = Robolectric.buildActivity(NewsGetInfoActivity.class, open).setup().get();
		TestSupport.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.txt_newsname).length() > 0);
		View page = detail.getWindow().getDecorView();
		assertEquals("夏季免费检测活动开启", text(page, R.id.txt_newsname));
		assertEquals("2016-07-15 10:00", text(page, R.id.txt_newstime));
		assertTrue(text(page, R.id.txt_newscontent).contains("免费检测"));
		assertEquals("2", new SharedPrefUtil(app, "NewsInfoBean").getString("newInfo_id", ""));
	}

	@Test
	public void newsNeedsALogin() {
		TestSupport.server();
		MainActivity main = openInfoTab();
		assertEquals("您还没有登陆...", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) main.findViewById(R.id.list_journalism);
		assertEquals(null, list.getAdapter());
	}
}
