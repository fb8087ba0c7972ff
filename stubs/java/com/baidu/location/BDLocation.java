/*
 * Stand-in for the outside Baidu location SDK (com.baidu.location.BDLocation), written from
 * obtarel.crash.CrashApplication. A location result; the stand-in only ever hands out an empty
 * one (no fix: no address, coordinates 0).
 */
package com.baidu.location;

public class BDLocation {
	private String province;
	private String city;
	private String district;
	private double latitude;
	private double longitude;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
