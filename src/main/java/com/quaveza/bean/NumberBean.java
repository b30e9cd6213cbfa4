package com.quaveza.bean;

/**
 * A phone number saved in the local database (DbHelper, table NumberBean) with its kind.
 */
public class NumberBean {
	private String number;
	private String number_type;

	public NumberBean() {
	}

	public NumberBean(String number, String number_type) {
		this.number = number;
		this.number_type = number_type;
	}

	public String getNumber() {
		return number;
	}

	public String getNumber_type() {
		return number_type;
	}
}
