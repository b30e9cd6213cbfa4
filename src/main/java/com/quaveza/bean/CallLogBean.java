package com.quaveza.bean;

/**
 * One call of the device's call log to or from a saved number. type: 1 incoming, 2 outgoing,
 * 3 missed.
 */
public class CallLogBean {
	private int id;
	private String number;
	private String date;
	private int type;
	private String numberType;

	public CallLogBean(int id, String number, String date, int type, String numberType) {
		this.id = id;
		this.number = number;
		this.date = date;
		this.type = type;
		this.numberType = numberType;
	}

	public String getNumber() {
		return number;
	}

	public String getDate() {
		return date;
	}

	public int getType() {
		return type;
	}

	public String getNumberType() {
		return numberType;
	}
}
