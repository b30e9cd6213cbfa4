package com.quaveza.bean;

/**
 * One wallet list entry of the given type (CashFragment's "type" argument).
 */
public class Cash {
	private int type;

	public Cash(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
