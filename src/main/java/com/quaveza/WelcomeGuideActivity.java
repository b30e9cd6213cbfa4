/*
 * Shows one full-screen image page for each PAGES entry in a pager, and shows the enter button
 * only on the last page. Tapping the button opens MainActivity and closes the guide.
 */
package com.quaveza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quaveza.adapter.ViewPagerAdapter;
import com.quaveza.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run intro pages; the last one leads to the main screen.
 */
public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {
	private static final int[] PAGES = { R.drawable.yd_one, R.drawable.yd_two };
	private View tvEnter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome_guide);
		List<View> views = new ArrayList<View>();
		for (int page : PAGES) {
			View v = View.inflate(this, R.layout.welcome_page, null);
			((ImageView) v.findViewById(R.id.img_guide)).setImageResource(page);
			views.add(v);
		}
		tvEnter = findViewById(R.id.tv_guide_enter);
		tvEnter.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new ViewPagerAdapter(views));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With two pages, position 1 shows the button. This runs only when the page
				// changes, so the first page keeps the visibility set in the layout.
				tvEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainActivity.class));
		// Finished so that Back from the main screen doesn't return to the guide.
		finish();
	}
}
