package com.quaveza.util;

import com.quaveza.bean.CarRetrieveBean;

import java.util.Comparator;

/**
 * Orders brands by their pinyin initial, A to Z, with "#" (no letter) last.
 */
public class CarComparator implements Comparator<CarRetrieveBean> {

	@Override
	public int compare(CarRetrieveBean o1, CarRetrieveBean o2) {
		String a = o1.getPinyinName();
		String b = o2.getPinyinName();
		if (a.equals(b)) {
			return 0;
		}
		if (a.equals("#")) {
			return 1;
		}
		if (b.equals("#")) {
			return -1;
		}
		return a.compareTo(b);
	}
}
