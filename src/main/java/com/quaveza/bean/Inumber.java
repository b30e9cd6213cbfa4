/*
 * Holds one user-defined entry: a row id, a display name and a number string, with plain
 * accessors.
 */
package com.quaveza.bean;

/**
 * 自定义号码：名称和号码，存在本地数据库里
 */
public class Inumber {
	private int id;
	private String name;
	private String num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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
}
