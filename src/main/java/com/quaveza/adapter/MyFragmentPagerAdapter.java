package com.quaveza.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages are the given fragments, in order: the same pager as IFragmentAdapter, under the name its
 * callers use.
 */
public class MyFragmentPagerAdapter extends IFragmentAdapter {

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm, fragmentList);
	}
}
