package com.baidu.mapapi.search.busline;

/** Stand-in for the Baidu search SDK's OnGetBusLineSearchResultListener. */
public interface OnGetBusLineSearchResultListener {
	void onGetBusLineResult(BusLineResult result);
}
