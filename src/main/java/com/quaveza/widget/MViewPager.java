package com.quaveza.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quaveza.util.Iutil;

/**
 * A looping banner. Its adapter holds the real pages with a copy of the last one in front and a
 * copy of the first one at the end; landing on a copy jumps to the real page. It turns to the next
 * page every few seconds, and one dot per real page shows where it is.
 */
public class MViewPager extends ViewPager {
	private static final long TURN_MILLIS = 4000;
	private LinearLayout dots;
	private int count;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1);
			}
			postDelayed(this, TURN_MILLIS);
		}
	};

	public MViewPager(Context context) {
		super(context);
		setOnPageChangeListener(pageListener);
	}

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(pageListener);
	}

	/** Stops the turning started by initStart. */
	public void relase() {
		removeCallbacks(turn);
	}

	/** Makes count dots in dots, marks the current page's and starts turning. */
	public void initStart(Context context, LinearLayout dots, int count) {
		this.dots = dots;
		this.count = count;
		dots.removeAllViews();
		int size = Iutil.dip2px(context, 6);
		for (int i = 0; i < count; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			dots.addView(dot, lp);
		}
		showPage(getCurrentItem());
		startTurning();
	}

	/** Turns to the next page every few seconds, from now on. */
	protected void startTurning() {
		relase();
		postDelayed(turn, TURN_MILLIS);
	}

	/** Shows which real page the pager is on: here the dots. */
	protected void showPage(int page) {
		if (dots == null || count <= 0) {
			return;
		}
		int real = ((page - 1) % count + count) % count;
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setBackgroundColor(i == real ? 0xFFFFFFFF : 0x88000000);
		}
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			showPage(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
			if (state == SCROLL_STATE_IDLE && last > 1) {
				if (getCurrentItem() == 0) {
					setCurrentItem(last - 1, false);
				} else if (getCurrentItem() == last) {
					setCurrentItem(1, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		relase();
		super.onDetachedFromWindow();
	}
}
