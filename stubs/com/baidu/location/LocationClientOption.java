/*
 * Stand-in for the Baidu location SDK (not served by any registry): request options. The
 * stand-in device has one fixed position, so the options are only kept.
 */
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	String coorType = "bd09ll";
	int scanSpan;

	public void setIsNeedAddress(boolean need) {
	}

	public void setAddrType(String type) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setPriority(int priority) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
