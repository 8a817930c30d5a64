/*
 * A separate singleton subclass of BusLineHistoryList. request sends a line query to the signed
 * service URL, with city, line name and direction as form values, and returns the reply. The
 * inherited addLine writes to the same history table, but this instance has its own records list,
 * apart from BusLineHistoryList.getInstance().
 */
package com.evnebex.bybus.bus.busline;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the app's server for a line and its buses, waiting for the reply (run it off the UI
 * thread), and records shown lines in the line history it shares with BusLineHistoryList.
 */
public class BusLineRequester extends BusLineHistoryList {
	private static BusLineRequester instance;

	public static BusLineRequester getInstance() {
		if (instance == null) {
			instance = new BusLineRequester();
		}
		return instance;
	}

	/**
	 * Returns the whole reply text ({RespCode, RespMessage, Body}); a failure throws.
	 */
	public Object request(String service, String areaId, String line, String direction) {
		UserApp app = UserApp.getInstance();
		// The signed URL ApiClient sends to; the values go in the form body.
		String url = ApiClient.getUrlData(new ApiRequest(app.getBaseUrl(), service, app.appKey, app.appSecret, app.deviceId));
		// LinkedHashMap keeps the form values in the order city, busName, dir.
		Map params = new LinkedHashMap();
		params.put("city", areaId);
		params.put("busName", line);
		params.put("dir", direction);
		return NetClient.requestWithParams(url, params, app);
	}
}
