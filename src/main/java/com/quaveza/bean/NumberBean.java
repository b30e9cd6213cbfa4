package com.quaveza.bean;

/**
 * A saved phone number (a row of the NumberBean table in DbHelper's database).
 */
public class NumberBean {
	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
