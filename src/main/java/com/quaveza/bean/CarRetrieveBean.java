package com.quaveza.bean;

import java.io.Serializable;

/**
 * A car brand (or series, model) record, handed back by the brand picker as the "car" extra. The
 * factory phone list also keeps a brand's service line in plate_number. Written minimally here
 * with the members the dealer and rescue screens use; the cars area completes it.
 */
public class CarRetrieveBean implements Serializable {
	private String id;
	private String name;
	private String plate_number;
	private String pinyinName;
	/** 1 when the row is the selected one. */
	private int isSel;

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

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public int getIsSel() {
		return isSel;
	}

	public void setIsSel(int isSel) {
		this.isSel = isSel;
	}
}
