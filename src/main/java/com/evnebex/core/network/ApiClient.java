/*
 * send copies the request's parameters, adds a timestamp when asked and builds the URL. When both
 * the request and the callback want it, send shows the progress dialog tagged with that URL, then
 * starts a thread. The thread calls NetClient.doRequest and parses the reply as XML (JDOM) or JSON
 * into a map, wrapping it, or any Throwable, in an ApiResponse. deliver then runs on the main
 * looper and picks exactly one callback. A successful JSON reply with a new Hash is also written
 * through SqlCache.
 */
package com.evnebex.core.network;

import android.content.Context;
import android.os.Looper;

import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonMapParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.json.JSONObject;

/**
 * Sends an ApiRequest through NetClient on a worker thread and hands the reply to the callback on
 * the main thread: onSuccess(ApiResponse) for RespCode "0000", onResult(code, message) for any
 * other code, onError for a failure, onCancel when the user closed the progress dialog.
 */
public class ApiClient {

	/**
	 * Bound to the main looper, so deliver runs on the UI thread whatever thread called send.
	 */
	private static android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

	public static void execute(ApiRequest request, RequestCallback callback) {
		send(request, callback);
	}

	public static void send(final ApiRequest request, final RequestCallback callback) {
		// A Handler callback casts the body to a JDOM Element, so its requests are switched to XML
		// before the URL and cache key are built.
		if (callback instanceof Handler) {
			request.setXmlFormat(true);
		}
		// Taken from request.params before the timestamp is added, so repeated calls with the same
		// parameters share one key.
		final String cacheKey = getUrlData(request);
		final Map params = new LinkedHashMap(request.params);
		if (request.timestamped) {
			params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		}
		String url = buildUrl(request);
		// For an upload NetClient sends the file at uploadPath as the body, so the parameters,
		// with the CLIENT_IMG_UPLOAD marker, go in the URL.
		if ("YES".equals(params.get("CLIENT_IMG_UPLOAD"))) {
			url += "&" + formBody(params);
		}
		final String requestUrl = url;
		// RequestCallback only creates the dialog; it is shown here and Back cancels this URL.
		final boolean dialog = request.showProgress && callback.showDialog;
		callback.onStart();
		if (dialog) {
			ProgressDialogHelper.requestTag = requestUrl;
			ProgressDialogHelper.reshow();
		}
		new Thread() {
			public void run() {
				ApiResponse response;
				try {
					String text = (String) NetClient.doRequest(requestUrl, params, UserApp.getInstance(), false);
					// A Throwable from the network, the parser or the cache write becomes an error
					// response instead of escaping the thread.
					response = new ApiResponse(request.xmlFormat ? parseXml(text) : parseJson(text, request, cacheKey));
				} catch (Throwable t) {
					response = new ApiResponse(t);
				}
				final ApiResponse result = response;
				mainHandler.post(new Runnable() {
					public void run() {
						deliver(callback, result, dialog);
					}
				});
			}
		}.start();
	}

	static void deliver(RequestCallback callback, ApiResponse response, boolean dialog) {
		// dismiss() clears dismissedByUser, so it is read first.
		boolean cancelled = dialog && ProgressDialogHelper.dismissedByUser;
		if (dialog) {
			ProgressDialogHelper.dismiss();
		}
		// A user cancel wins over the reply: the callback gets onCancel even when the request
		// succeeded.
		if (cancelled) {
			callback.onCancel();
		} else if (response.getError() != null) {
			callback.onError(response.getError());
		} else if (response.isSuccess()) {
			callback.onSuccess(response);
		} else {
			callback.onResult(response.getRespCode(), response.getRespMessage());
		}
	}

	/**
	 * The request as text (URL and parameters, without the "hash" parameter): the key its reply is
	 * cached under.
	 */
	public static String getUrlData(ApiRequest request) {
		// Params {page=2, hash=ab} give the built URL plus "&page=2"; since params keep insertion
		// order, the same values added in another order give another key.
		Map params = new LinkedHashMap(request.params);
		params.remove("hash");
		return buildUrl(request) + "&" + formBody(params);
	}

	private static String buildUrl(ApiRequest r) {
		// baseUrl is used as a prefix with no separator added, so it must end with "/".
		return r.baseUrl + "services/servlet/simple?mti=" + NetClient.encodeUtf8(r.serviceName)
				+ "&dataType=" + (r.xmlFormat ? "xml" : "json") + "&auth=" + NetClient.encodeUtf8(r.appKey)
				+ "&v=" + NetClient.encodeUtf8(r.secret) + "&deviceId=" + NetClient.encodeUtf8(r.deviceId);
	}

	private static String formBody(Map params) {
		String body = "";
		for (Object key : params.keySet()) {
			// Keys are added as given and only values are encoded; a null value is sent as the
			// text "null".
			body += (body.length() > 0 ? "&" : "") + key + "=" + NetClient.encodeUtf8(String.valueOf(params.get(key)));
		}
		return body;
	}

	/**
	 * A reply whose hash differs from the one the request sent is kept in the sqldb:// cache, under
	 * the service name and the request text, for the callbacks that read it when the hash repeats.
	 */
	private static Map parseJson(String text, ApiRequest request, String cacheKey) throws Exception {
		JSONObject json = new JSONObject(text);
		Map map = new HashMap();
		new JsonMapParser().parse(json, map);
		String hash = json.optString("Hash");
		if (hash.length() > 0 && "0000".equals(json.optString("RespCode")) && !hash.equals(request.params.get("hash"))) {
			Map row = new HashMap();
			row.put("mti", request.serviceName);
			row.put("id", cacheKey);
			// A reply without Body is stored as the text "null".
			row.put("json_data", String.valueOf(json.opt("Body")));
			row.put("cache_start_time", System.currentTimeMillis());
			row.put("cache_time", request.cacheTime);
			// The length in characters of the whole reply text, not of Body alone.
			row.put("data_len", text.length());
			row.put("hash", hash);
			new SqlCache().put(row);
		}
		return map;
	}

	private static Map parseXml(String text) throws Exception {
		// Only RespCode, RespMessage, Hash and Body are read; getChildText gives null for a
		// missing child, and Body stays an Element for Handler.
		Element root = new SAXBuilder().build(new StringReader(text)).getRootElement();
		Map map = new HashMap();
		map.put("RespCode", root.getChildText("RespCode"));
		map.put("RespMessage", root.getChildText("RespMessage"));
		map.put("Hash", root.getChildText("Hash"));
		map.put("Body", root.getChild("Body"));
		return map;
	}

	/**
	 * Callback for a reply asked for as XML: success gets the reply's Body element.
	 */
	public static class Handler extends RequestCallback {
		public Handler(Context context, String message) {
			super(context, message);
		}

		public void onSuccess(Object response) {
			success((Element) ((ApiResponse) response).getBody());
		}

		public void success(Element body) {
		}
	}
}
