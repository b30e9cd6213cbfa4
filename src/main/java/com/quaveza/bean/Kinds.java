/*
 * Item category with a name, an int sourId and a category string, all set by the constructor and
 * changeable through setters.
 */
package com.quaveza.bean;

/**
 * 物品分类的
 */
public class Kinds {
	private String name;
	private int sourId;
	public Kinds(String name, int sourId,String catgory) {
		super();
		this.name = name;
		this.sourId = sourId;
		this.catgory=catgory;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSourId() {
		return sourId;
	}
	public void setSourId(int sourId) {
		this.sourId = sourId;
	}
	public String getCatgory() {
		return catgory;
	}
	public void setCatgory(String catgory) {
		this.catgory = catgory;
	}
	/**
	 * Declared after the methods but still assigned by the constructor.
	 */
	private String catgory;
	

}
