package com.quaveza.bean;

import java.io.Serializable;

/**
 * A city and its province, as picked in SelectCityActivity and returned under "icity".
 */
public class ICity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pName;

	public ICity() {
	}

	public ICity(String name, String pName) {
		this.name = name;
		this.pName = pName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}
}
