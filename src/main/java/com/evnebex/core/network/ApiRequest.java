/*
 * Holds package-private fields that ApiClient reads directly; the setters only change flags, and
 * params keeps insertion order, which fixes the order of the parameters in the URL, the body and
 * the cache key.
 */
package com.evnebex.core.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the app's server: the service name, the three values signed into the URL and the
 * form parameters. ApiClient builds the URL and sends it.
 */
public class ApiRequest {
	String baseUrl;
	String serviceName;
	String appKey;
	String secret;
	String deviceId;
	Map params = new LinkedHashMap();
	boolean xmlFormat = false;
	/**
	 * The progress dialog shows only when the callback's showDialog is also true.
	 */
	boolean showProgress = true;
	// A stamped request carries the send time, so its body differs on every call.
	boolean timestamped = true;
	// How long (ms) a reply kept in the sqldb:// cache stays valid; by default until it changes.
	long cacheTime = Long.MAX_VALUE;

	public ApiRequest(String baseUrl, String serviceName, String appKey, String secret, String deviceId) {
		this.baseUrl = baseUrl;
		this.serviceName = serviceName;
		this.appKey = appKey;
		this.secret = secret;
		this.deviceId = deviceId;
	}

	/**
	 * Adding a name again replaces its value but keeps its first position in the order.
	 */
	public void addParam(String name, Object value) {
		params.put(name, value);
	}

	public void put(String name, Object value) {
		addParam(name, value);
	}

	public void setTimestamped(boolean timestamped) {
		this.timestamped = timestamped;
	}

	public void setXmlFormat(boolean xmlFormat) {
		this.xmlFormat = xmlFormat;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}
}
