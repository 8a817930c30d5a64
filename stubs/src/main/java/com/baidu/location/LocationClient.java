package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import stubcity.CityData;

/**
 * Stand-in for the Baidu location SDK's LocationClient, a device: start() reports, on the main looper, the
 * position and city named by the System properties stub.location.lat / stub.location.lng /
 * stub.location.city (default: the city data file's centre and name), with the address nearest to it.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Locates once per call, whatever the scan span; the Baidu SDK keeps locating at the scan span
	 * when that is 1000 ms or more.
	 */
	public void start() {
		started = true;
		final BDLocation location = new BDLocation();
		LatLng centre = CityData.centre();
		location.latitude = Double.parseDouble(System.getProperty("stub.location.lat", String.valueOf(centre.latitude)));
		location.longitude = Double.parseDouble(System.getProperty("stub.location.lng", String.valueOf(centre.longitude)));
		location.city = System.getProperty("stub.location.city", CityData.city.optString("name"));
		location.addrStr = CityData.addressNear(new LatLng(location.latitude, location.longitude));
		location.locType = option.isOpenGps() ? 61 : 161;
		location.radius = option.isOpenGps() ? 10 : 40;
		CityData.post(new Runnable() {
			public void run() {
				if (started) for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
