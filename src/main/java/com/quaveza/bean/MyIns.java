/*
 * Serializable summary of one insurance record: id, plate number, insured items, insurer name,
 * creation time and a boolean status.
 */
package com.quaveza.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any field
 * change makes earlier serialized forms fail to load.
 */
public class MyIns implements Serializable {
	// ID
	private String id;
	// 车牌号
	private String vehicle_licence_plate_no;
	// 保险项目
	private String insurance_items;
	// 保险公司名称
	private String insure_company_name;
	// 创建时间
	private String create_time;
	private boolean status;

	public String getId() {
		return id;
	}

	/**
	 * The boolean getter is named getStatus rather than isStatus.
	 */
	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVehicle_licence_plate_no() {
		return vehicle_licence_plate_no;
	}

	public void setVehicle_licence_plate_no(String vehicle_licence_plate_no) {
		this.vehicle_licence_plate_no = vehicle_licence_plate_no;
	}

	public String getInsurance_items() {
		return insurance_items;
	}

	public void setInsurance_items(String insurance_items) {
		this.insurance_items = insurance_items;
	}

	public String getInsure_company_name() {
		return insure_company_name;
	}

	public void setInsure_company_name(String insure_company_name) {
		this.insure_company_name = insure_company_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
