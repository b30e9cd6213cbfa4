package com.quaveza.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A looping picture pager like MViewPager, with an "i/n" counter instead of dots. The size given
 * to initStart counts the two copies at the ends when there is more than one picture.
 */
public class MViewPagerCount extends ViewPager {
	private static final long TURN_MILLIS = 4000;
	private TextView counter;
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

	public MViewPagerCount(Context context) {
		super(context);
		setOnPageChangeListener(pageListener);
	}

	public MViewPagerCount(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(pageListener);
	}

	/** Stops the turning started by initStart. */
	public void relase() {
		removeCallbacks(turn);
	}

	public void initStart(Context context, TextView counter, int size) {
		this.counter = counter;
		this.count = size > 1 ? size - 2 : size;
		showCount(getCurrentItem());
		relase();
		if (size > 1) {
			postDelayed(turn, TURN_MILLIS);
		}
	}

	private void showCount(int page) {
		if (counter == null || count <= 0) {
			return;
		}
		int real = count == 1 ? 0 : ((page - 1) % count + count) % count;
		counter.setText((real + 1) + "/" + count);
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			showCount(position);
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
