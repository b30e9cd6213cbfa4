package com.quaveza.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quaveza.R;
import com.quaveza.util.Iutil;

/**
 * An endless, auto-scrolling banner pager. The adapter's pages are padded as [last, a1..an,
 * first]: on the padding pages it jumps to the real page of the same picture. initStart draws one
 * dot per real page and starts the scroll; relase stops it.
 */
public class MViewPager extends ViewPager {
	private static final long DELAY = 4000;
	private final Handler handler = new Handler();
	private LinearLayout dots;
	private int count;
	private boolean listening;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1);
			}
			handler.postDelayed(this, DELAY);
		}
	};

	public MViewPager(Context context) {
		super(context);
	}

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Stops the auto-scroll. */
	public void relase() {
		handler.removeCallbacks(next);
	}

	public void initStart(Context context, LinearLayout dotGroup, int realCount) {
		dots = dotGroup;
		count = realCount;
		dots.removeAllViews();
		int size = Iutil.dip2px(context, 7);
		for (int i = 0; i < realCount; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			dot.setBackgroundResource(R.drawable.home_dot);
			dots.addView(dot, lp);
		}
		if (!listening) {
			listening = true;
			addOnPageChangeListener(new SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					markDot(position);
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
			});
		}
		markDot(getCurrentItem());
		relase();
		handler.postDelayed(next, DELAY);
	}

	/** The real page (0..count-1) that a padded position shows. */
	private void markDot(int position) {
		if (dots == null || count == 0) {
			return;
		}
		int real = ((position - 1) % count + count) % count;
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setSelected(i == real);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		relase();
		super.onDetachedFromWindow();
	}
}
