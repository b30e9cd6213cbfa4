package com.quaveza.bean;

/**
 * A phone number the user saved, with its category. Written minimally here with the members the
 * call log reads; the insurance area keeps these rows in its DbHelper.
 */
public class NumberBean {
	private String number;
	private String number_type;

	public String getNumber() {
		return number;
	}

	public String getNumber_type() {
		return number_type;
	}
}
