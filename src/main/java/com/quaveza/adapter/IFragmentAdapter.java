/*
 * Serves the list's fragments to a ViewPager by position. getCount is the list size, or zero for a
 * null list.
 */
package com.quaveza.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, in list order.
 */
public class IFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fgs;

	public IFragmentAdapter(FragmentManager fm, List<Fragment> fgs) {
		super(fm);
		this.fgs = fgs;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the listed instance itself, not a new one.
		return fgs.get(position);
	}

	@Override
	public int getCount() {
		return fgs == null ? 0 : fgs.size();
	}
}
