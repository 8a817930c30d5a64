package com.baidu.location;

/** Stand-in for the Baidu location SDK's LocationClientOption (only whether GPS is on changes the answer). */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int millis) {
	}

	/**
	 * Ignored: start() always fills in the address, while the Baidu SDK gives one only when asked.
	 */
	public void setIsNeedAddress(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
