package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's MKOfflineMapListener: told of download progress (type, city id). */
public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
