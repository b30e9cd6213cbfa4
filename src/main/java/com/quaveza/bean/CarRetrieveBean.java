package com.quaveza.bean;

import java.io.Serializable;

/**
 * A car, or one level of the brand / series / model catalogue. A bound car fills id, brand, vin,
 * owner, plate_number(_prefix), department, model, engine_number and icon; a catalogue entry fills
 * id, name, icon and pinyinName. Passed between screens as the extras "car", "carcs" and "carcs2".
 */
public class CarRetrieveBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String brand;
	private String vin;
	private String owner;
	private String plate_number;
	private String plate_number_prefix;
	private String department;
	private String model;
	private String engine_number;
	private String icon;
	private String name;
	/** The upper-case pinyin initial of name, or "#". */
	private String pinyinName;
	/** 1 when the row is the selected one. */
	private int isSel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getPlate_number_prefix() {
		return plate_number_prefix;
	}

	public void setPlate_number_prefix(String plate_number_prefix) {
		this.plate_number_prefix = plate_number_prefix;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
