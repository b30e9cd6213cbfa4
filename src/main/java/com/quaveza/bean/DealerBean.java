/*
 * Mutable holder for one dealer record: id, name, address, two phone numbers and a coordinate, all
 * kept as strings with no checks.
 */
package com.quaveza.bean;

public class DealerBean {
	private String id;
	private String name;
	private String address;
	private String service_number;
	private String emergency_number;
	private String coordinate;

	/**
	 * The getDeale_ and setDeale_ accessors read and write the id, name and address fields, so
	 * their names differ from the field names.
	 */
	public String getDeale_id() {
		return id;
	}

	public void setDeale_id(String deale_id) {
		this.id = deale_id;
	}

	public String getDeale_name() {
		return name;
	}

	public void setDeale_name(String deale_name) {
		this.name = deale_name;
	}

	public String getDeale_address() {
		return address;
	}

	public void setDeale_address(String deale_address) {
		this.address = deale_address;
	}

	public String getService_number() {
		return service_number;
	}

	public void setService_number(String service_number) {
		this.service_number = service_number;
	}

	public String getEmergency_number() {
		return emergency_number;
	}

	public void setEmergency_number(String emergency_number) {
		this.emergency_number = emergency_number;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

}
