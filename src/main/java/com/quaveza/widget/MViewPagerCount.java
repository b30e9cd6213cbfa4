package com.quaveza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A looping picture pager like MViewPager, with an "i/n" counter instead of dots. The size given
 * to initStart counts the two copies at the ends when there is more than one picture.
 */
public class MViewPagerCount extends MViewPager {
	private TextView counter;
	private int count;

	public MViewPagerCount(Context context) {
		super(context);
	}

	public MViewPagerCount(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initStart(Context context, TextView counter, int size) {
		this.counter = counter;
		this.count = size > 1 ? size - 2 : size;
		showPage(getCurrentItem());
		relase();
		if (size > 1) {
			startTurning();
		}
	}

	@Override
	protected void showPage(int page) {
		if (counter == null || count <= 0) {
			return;
		}
		int real = count == 1 ? 0 : ((page - 1) % count + count) % count;
		counter.setText((real + 1) + "/" + count);
	}
}
