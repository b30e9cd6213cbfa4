package com.quaveza.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A goods spec (id, name and its items) or one item of a spec (item id, name, availability); the
 * items are Specs too.
 */
public class Specs implements Serializable {

	private static final long serialVersionUID = 1L;
	private String spec_id;
	private String spec_name;
	private String spec_item_id;
	private String spec_item_name;
	private String is_available;
	private ArrayList<Specs> items;
	/** 1 when this item is the chosen one of its spec. */
	private int isSelect;

	public String getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getSpec_item_id() {
		return spec_item_id;
	}

	public void setSpec_item_id(String spec_item_id) {
		this.spec_item_id = spec_item_id;
	}

	public String getSpec_item_name() {
		return spec_item_name;
	}

	public void setSpec_item_name(String spec_item_name) {
		this.spec_item_name = spec_item_name;
	}

	public String getIs_available() {
		return is_available;
	}

	public void setIs_available(String is_available) {
		this.is_available = is_available;
	}

	public ArrayList<Specs> getItems() {
		return items;
	}

	public void setItems(ArrayList<Specs> items) {
		this.items = items;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}
}
