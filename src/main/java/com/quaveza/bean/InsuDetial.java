/*
 * Holds one insurance detail record as plain strings. It covers the vehicle's plate, engine number
 * and VIN; the insurer; the insured person and phone; the recipient address; and two policy
 * groups, each with a number, start and end dates, and a premium value. Every setter stores its
 * argument unchanged, with no parsing or checks.
 */
package com.quaveza.bean;

public class InsuDetial {

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * All fields are Strings and start as null, so each getter returns null until its setter has
	 * run.
	 */
	private String id;
	private String vehicle_licence_plate_no;
	private String insure_company_name;
	private String create_time;
	private String insurant_name;
	private String insurant_phone_no;
	private String vehicle_engine_no;
	private String vehicle_vin;
	private String recipienter_address;
	/**
	 * The compel_ fields hold one policy's number, effective and expiry dates, and premium
	 * interval.
	 */
	private String compel_policy_no;
	/**
	 * Dates are held as text, so comparing or sorting them depends on whatever format the sender
	 * uses.
	 */
	private String compel_effective_date;
	private String compel_expiry_date;
	/**
	 * The premium interval is text too, so no arithmetic is done on it here.
	 */
	private String compel_premium_interval;
	/**
	 * The second group mixes prefixes: business_policy_no, then the vehicle_policy_ dates, then
	 * business_premium_interval, in that order.
	 */
	private String business_policy_no;
	private String vehicle_policy_effective_date;
	private String vehicle_policy_expiry_date;
	private String business_premium_interval;

	public String getVehicle_licence_plate_no() {
		return vehicle_licence_plate_no;
	}

	public void setVehicle_licence_plate_no(String vehicle_licence_plate_no) {
		this.vehicle_licence_plate_no = vehicle_licence_plate_no;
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

	public String getInsurant_name() {
		return insurant_name;
	}

	public void setInsurant_name(String insurant_name) {
		this.insurant_name = insurant_name;
	}

	public String getInsurant_phone_no() {
		return insurant_phone_no;
	}

	public void setInsurant_phone_no(String insurant_phone_no) {
		this.insurant_phone_no = insurant_phone_no;
	}

	public String getVehicle_engine_no() {
		return vehicle_engine_no;
	}

	public void setVehicle_engine_no(String vehicle_engine_no) {
		this.vehicle_engine_no = vehicle_engine_no;
	}

	public String getVehicle_vin() {
		return vehicle_vin;
	}

	public void setVehicle_vin(String vehicle_vin) {
		this.vehicle_vin = vehicle_vin;
	}

	public String getRecipienter_address() {
		return recipienter_address;
	}

	public void setRecipienter_address(String recipienter_address) {
		this.recipienter_address = recipienter_address;
	}

	public String getCompel_policy_no() {
		return compel_policy_no;
	}

	public void setCompel_policy_no(String compel_policy_no) {
		this.compel_policy_no = compel_policy_no;
	}

	public String getCompel_effective_date() {
		return compel_effective_date;
	}

	public void setCompel_effective_date(String compel_effective_date) {
		this.compel_effective_date = compel_effective_date;
	}

	public String getCompel_expiry_date() {
		return compel_expiry_date;
	}

	public void setCompel_expiry_date(String compel_expiry_date) {
		this.compel_expiry_date = compel_expiry_date;
	}

	public String getCompel_premium_interval() {
		return compel_premium_interval;
	}

	public void setCompel_premium_interval(String compel_premium_interval) {
		this.compel_premium_interval = compel_premium_interval;
	}

	public String getBusiness_policy_no() {
		return business_policy_no;
	}

	public void setBusiness_policy_no(String business_policy_no) {
		this.business_policy_no = business_policy_no;
	}

	public String getVehicle_policy_effective_date() {
		return vehicle_policy_effective_date;
	}

	public void setVehicle_policy_effective_date(String vehicle_policy_effective_date) {
		this.vehicle_policy_effective_date = vehicle_policy_effective_date;
	}

	public String getVehicle_policy_expiry_date() {
		return vehicle_policy_expiry_date;
	}

	public void setVehicle_policy_expiry_date(String vehicle_policy_expiry_date) {
		this.vehicle_policy_expiry_date = vehicle_policy_expiry_date;
	}

	public String getBusiness_premium_interval() {
		return business_premium_interval;
	}

	public void setBusiness_premium_interval(String business_premium_interval) {
		this.business_premium_interval = business_premium_interval;
	}

}
