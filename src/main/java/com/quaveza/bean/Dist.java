package com.quaveza.bean;

/**
 * A local dealer (Dealer.GetList).
 */
public class Dist {
	private String id;
	private String name;
	private String address;
	private String service_number;
	private String emergency_number;
	private String coordinate;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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
