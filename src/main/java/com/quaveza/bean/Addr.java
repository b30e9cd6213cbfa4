package com.quaveza.bean;

import java.io.Serializable;

/**
 * A delivery address of the user's address book (Delivery.GetList), handed between the address
 * screens as a Serializable extra.
 */
public class Addr implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/** The receiver's telephone. */
	private String num;
	private String provice;
	private String city;
	private String dist;
	private String street;
	/** 1 for the default address, 0 otherwise. */
	private int isdef;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public int getIsdef() {
		return isdef;
	}

	public void setIsdef(int isdef) {
		this.isdef = isdef;
	}
}
