/*
 * Looks up the two-letter code that follows a region name in the colon-separated city string.
 */
package com.quaveza.bean;

public class Enum {
	private String citys;

	public String getCity() {
		return citys;
	}

	public void setCity(String citys) {
		this.citys = citys;
	}

	public static String getCityIdByName(String name) {
		String cityId = null;
		int nameIndex = city.indexOf(name);
		if (nameIndex == -1) {
			return null;
		}
		// Skips past the name and the colon. For "北京" at index 0, startIndex is 3, and
		// substring(3, 5) gives "BJ".
		int startIndex = nameIndex + name.length() + 1;
		cityId = city.trim().substring(startIndex, startIndex + 2);
		return cityId;
	}

	public static String city = "北京:BJ重庆:CQ安徽:AH福建:FJ甘肃:GS广东:GD广西:GX贵州:GZ海南:HI河北:HE河南:HA黑龙江:HL湖北:HB湖南:HN吉林:JL江苏:JS江西:JX辽宁:LN内蒙古自治区:IM宁夏:NX青海:QH山东:SD山西:SX陕西:SN上海:SH四川:SC天津:TJ西藏:XZ新疆:XJ云南:YN浙江:ZJ澳门:MO香港:HK台湾:TW";
}
