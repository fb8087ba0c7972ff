/*
 * Stand-in for the outside Baidu location SDK (com.baidu.location.LocationClientOption), written
 * from obtarel.crash.CrashApplication. Holds the options the app sets; no location service is
 * rebuilt, so they change nothing.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	private boolean openGps;
	private LocationMode locationMode;
	private String coorType;
	private boolean needAddress;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
