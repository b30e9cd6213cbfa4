/*
 * Stand-in for the Baidu location SDK (not served by any registry): a position fix as the
 * stand-in LocationClient reports it.
 */
package com.baidu.location;

/**
 * Holds one fix; getRadius gives a fixed 30 here, unlike the Baidu SDK, where it is each fix's
 * accuracy radius in metres.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final Address address;

	public BDLocation(double latitude, double longitude, String province, String city, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.address = new Address(province, city, street);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return 30f;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public Address getAddress() {
		return address;
	}

	public String getAddrStr() {
		return address.address;
	}

	public static class Address {
		public final String province;
		public final String city;
		public final String street;
		public final String address;

		Address(String province, String city, String street) {
			this.province = province;
			this.city = city;
			this.street = street;
			this.address = (province == null ? "" : province) + (city == null || city.equals(province) ? "" : city)
					+ (street == null ? "" : street);
		}
	}
}
