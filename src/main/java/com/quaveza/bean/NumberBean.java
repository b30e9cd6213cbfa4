package com.quaveza.bean;

/**
 * A phone number saved in the local database (DbHelper, table NumberBean) with its kind.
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
