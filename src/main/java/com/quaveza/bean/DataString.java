/*
 * Static helpers that read the current calendar in the GMT+8 zone and return either the day of the
 * month or a weekday label.
 */
package com.quaveza.bean;

import java.util.Calendar;
import java.util.TimeZone;

public class DataString {
	private static String mDay;

	public static String StringData() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// The result is also stored in the static mDay, which each call overwrites.
		mDay = String.valueOf(c.get(Calendar.DATE));
		return mDay;
	}

	private static String mWay;

	public static String mStringDway() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		// Calendar numbers Sunday as 1 and Saturday as 7, so Monday (2) becomes "星期一".
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return "星期" + mWay;
	}
}
