package com.quaveza.bean;

/**
 * One row of a goods' spec parameters: a name and its value.
 */
public class GoodsTypes {
	private String name;
	private String value;

	public GoodsTypes(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
