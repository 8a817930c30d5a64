package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: a located position (locType 61 GPS, 161 network). */
public class BDLocation {
	double latitude, longitude;
	float radius;
	int locType;
	String city, addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
