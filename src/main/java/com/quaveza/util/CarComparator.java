package com.quaveza.util;

import com.quaveza.bean.CarRetrieveBean;

import java.util.Comparator;

/**
 * Orders brands by the pinyin initial of their name (A to Z), with "#" (no letter) last. Equal
 * initials keep their order.
 */
public class CarComparator implements Comparator<CarRetrieveBean> {

	@Override
	public int compare(CarRetrieveBean o1, CarRetrieveBean o2) {
		String s1 = o1.getPinyinName() == null ? "#" : o1.getPinyinName();
		String s2 = o2.getPinyinName() == null ? "#" : o2.getPinyinName();
		if (s1.equals(s2)) {
			return 0;
		} else if ("#".equals(s1)) {
			return 1;
		} else if ("#".equals(s2)) {
			return -1;
		}
		return s1.compareTo(s2);
	}
}
