package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import stubcity.CityData;

/**
 * Stand-in for the Baidu map SDK's MKOfflineMap: an in-memory offline-map manager (one per instance).
 * It offers the city of the city data file (id baidu_code, name all_name) inside its province
 * (province), as the stand-in server's city list names them; start() downloads it at 10% a second on
 * the main looper, telling the listener TYPE_DOWNLOAD_UPDATE each step; pause() and remove() stop it.
 */
public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	private static final int CITY_SIZE = 5 * 1024 * 1024;

	private final ArrayList<MKOLUpdateElement> downloads = new ArrayList<MKOLUpdateElement>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Offers only the one city of the city data file, inside its province, while the Baidu SDK
	 * lists every city that has an offline map.
	 */
	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		MKOLSearchRecord city = new MKOLSearchRecord();
		city.cityID = CityData.city.optInt("baidu_code");
		city.cityName = CityData.city.optString("all_name");
		city.cityType = 2;
		city.size = CITY_SIZE;
		MKOLSearchRecord province = new MKOLSearchRecord();
		province.cityName = CityData.city.optString("province");
		province.cityType = 1;
		province.size = CITY_SIZE;
		province.childCities = new ArrayList<MKOLSearchRecord>();
		province.childCities.add(city);
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		list.add(province);
		return list;
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return downloads.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(downloads);
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		for (MKOLUpdateElement e : downloads) if (e.cityID == cityId) return e;
		return null;
	}

	public boolean start(final int cityId) {
		if (cityId != CityData.city.optInt("baidu_code")) return false;
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (e == null) {
			e = new MKOLUpdateElement();
			e.cityID = cityId;
			e.serversize = CITY_SIZE;
			downloads.add(e);
		}
		if (e.status == 4) return false;
		e.status = 1;
		step(e);
		return true;
	}

	/**
	 * Progress is only counted up on a timer and no map data is fetched, while the Baidu SDK
	 * downloads the city's data.
	 */
	private void step(final MKOLUpdateElement e) {
		handler.removeCallbacksAndMessages(e);
		handler.postAtTime(new Runnable() {
			public void run() {
				e.ratio = Math.min(100, e.ratio + 10);
				e.size = e.serversize / 100 * e.ratio;
				if (e.ratio == 100) e.status = 4;
				else step(e);
				if (listener != null) listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, e.cityID);
			}
		}, e, SystemClock.uptimeMillis() + 1000);
	}

	public boolean pause(int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (e == null || e.status != 1) return false;
		handler.removeCallbacksAndMessages(e);
		e.status = 3;
		return true;
	}

	public boolean remove(int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (e == null) return false;
		handler.removeCallbacksAndMessages(e);
		return downloads.remove(e);
	}
}
