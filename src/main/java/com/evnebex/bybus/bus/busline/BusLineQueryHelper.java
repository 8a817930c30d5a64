/*
 * Drives a bus-line lookup for BusLineResultActivity. attach must run first to set the activity
 * and the requester. startUpdate then stops the presenter's refresh, stamps the query time and
 * launches a BusLineQueryTask, whose result comes back to handleResponse on the UI thread. A reply
 * with code "0000" and a Body fills the presenter's line and station list and overlays live bus
 * positions. Any other code, or an empty Body, hands off to a Baidu line or POI search, and errors
 * end in a toast.
 */
package com.evnebex.bybus.bus.busline;

import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonUtils;
import com.evnebex.core.utils.ToastUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交路线查询管理器
 */
public class BusLineQueryHelper {
	/**
	 * Set by attach and read by BusLineQueryTask on its background thread, so attach must have run
	 * before startUpdate.
	 */
	BusLineRequester api = null;
	private BusLineResultActivity activity = null;

	/**
	 * Must be called before startUpdate or handleResponse, since both dereference activity and its
	 * presenter.
	 */
	void attach(BusLineResultActivity activity) {
		this.activity = activity;
		this.api = BusLineRequester.getInstance();
	}

	/**
	 * stopRefresh comes first so the periodic refresh cannot overlap this new query; queryTime
	 * records when the query started.
	 */
	void startUpdate(String areaId, String line, String direction) {
		activity.presenter.stopRefresh();
		activity.presenter.queryTime = new Date();

		activity.refreshStatusText.setText("准备更新");
		// The four strings are positional: BusLineQueryTask passes them to request(service,
		// areaId, line, direction) in this order.
		executeRequest("busLineInfoByNameService", areaId, line, direction);
	}

	private void executeRequest(String serviceName, String areaId, String line, String direction) {
		// A fresh task is built for each request because an AsyncTask instance can be executed
		// only once.
		BusLineQueryTask task = new BusLineQueryTask(this);
		task.execute(new String[] { serviceName, areaId, line, direction });
	}

	/**
	 * response is either the Throwable the task caught or the requester's result object, which is
	 * serialised by JsonUtils and re-parsed as a JSONObject; JSON that is not an object ends in
	 * the parse-error toast.
	 */
	void handleResponse(Object response) {
		// A transport failure only shows its message; it does not trigger the Baidu fallback.
		if (response instanceof Throwable) {
			ToastUtil.showError(activity, "获取数据失败-" + ((Throwable) response).getMessage());
			return;
		}

		try {
			JSONObject result = new JSONObject(JsonUtils.toJsonString(response));
			handleJson(result);
		} catch (JSONException e) {
			ToastUtil.showError(activity, "数据解析出错！");
			e.printStackTrace();
		}
	}

	private void handleJson(JSONObject result) {
		if (result != null) {
			handleBusLineBody(result);
		}
	}

	private void handleBusLineBody(JSONObject busLineInfo) {
		MyApp.logMessage("查询实时公交成功:" + busLineInfo.toString());

		try {
			// A missing RespCode throws here and lands in the parse-error toast instead of the
			// fallback.
			String respCode = busLineInfo.getString("RespCode");

			if ("0000".equals(respCode)) {
				// isNull is true both when Body is absent and when it is JSON null.
				if (busLineInfo.isNull("Body")) {
					MyApp.logMessage("我们的接口无该线路数据，使用百度查下");

					searchBusLineFallback();
				} else {
					// The refresh is restarted only when our own service returned data; the
					// fallback paths do not restart it here.
					activity.presenter.updateRefreshTime();
					activity.presenter.startRefresh();

					JSONObject body = busLineInfo.getJSONObject("Body");

					// All seven fields are required; any missing one throws before showParsedLine,
					// so the station list keeps its previous contents.
					String busLineName = body.getString("lineName");
					String firstTime = body.getString("firstTime");
					String lastTime = body.getString("lastTime");
					String startStationName = body.getString("frontName");
					String endStationName = body.getString("terminalName");
					String ticketPrice = body.getString("ticketPrice");
					String interval = body.getString("interval_time");

					JSONArray stationArrays = body.getJSONArray("stationsList");
					// showParsedLine has to fill presenter.stations first, because applyRealTime
					// reads that list next.
					activity.presenter.showParsedLine(busLineName, firstTime, lastTime, startStationName, endStationName, ticketPrice, interval, stationArrays, null);

					applyRealTime(body, activity.presenter.stations, activity.presenter.stationAdapter);
				}
			} else {
				MyApp.logMessage("我们接口公交线路查询异常：" + busLineInfo.getString("RespMessage"));

				searchBusLineFallback();
			}

		} catch (JSONException e) {
			ToastUtil.showError(activity, "数据解析出错！");
			e.printStackTrace();
		}
	}

	/**
	 * 查询线路百度接口
	 */
	private void searchBusLineFallback() {
		// uid may hold two line uids joined by a comma, one per direction: direction "1" takes the
		// part after the comma and anything else takes the part before, so "a,b" with direction
		// "1" searches "b". An empty uid falls back to a city POI search by bus name. Results
		// arrive through the listeners attached to busLineSearch and poiSearch, not through this
		// method.
		String found = activity.presenter.queryParams.uid;
		if (found.length() > 0) {
			if (found.indexOf(",") > -1) {
				if ("1".equals(activity.presenter.direction)) {
					BusLineSearchOption fallbackOption = new BusLineSearchOption();
					fallbackOption.city(UserApp.getInstance().getCityName());
					fallbackOption.uid(found.split(",")[1]);
					activity.presenter.queryParams.busLineSearch.searchBusLine(fallbackOption);
				} else {
					BusLineSearchOption fallbackOption = new BusLineSearchOption();
					fallbackOption.city(UserApp.getInstance().getCityName());
					fallbackOption.uid(found.split(",")[0]);
					activity.presenter.queryParams.busLineSearch.searchBusLine(fallbackOption);
				}
			} else {
				BusLineSearchOption fallbackOption = new BusLineSearchOption();
				fallbackOption.city(UserApp.getInstance().getCityName());
				fallbackOption.uid(found);
				activity.presenter.queryParams.busLineSearch.searchBusLine(fallbackOption);
			}
		} else {
			PoiCitySearchOption fallbackOption = new PoiCitySearchOption();
			fallbackOption.city(UserApp.getInstance().getCityName());
			fallbackOption.keyword(activity.presenter.busName);
			activity.presenter.queryParams.poiSearch.searchInCity(fallbackOption);
		}
	}

	/**
	 * 应用实时
	 */
	protected void applyRealTime(JSONObject busLineInfo, List stationData, BusStationAdapter stationAdapter) {
		// Each station is matched by its 0-based index against the 1-based stnum of every
		// busRealTime entry. Status "01" counts as approaching and keeps that entry's realtime as
		// direction, and "02" counts as leaving. For example, a station with index 4 and an entry
		// {stnum 5, status "01", realtime "12:05"} gets approachingCount 1 and direction "12:05".
		try {
			if (busLineInfo.isNull("busRealTime")) {
				MyApp.logMessage("不支持实时公交查询！");
			} else {
				JSONArray busLocations = busLineInfo.getJSONArray("busRealTime");
				int stationCount = stationData.size();
				if (stationCount > 0) {
					for (int i = 0; i < stationCount; ++i) {

						BusStopInfo station = (BusStopInfo) stationData.get(i);
						int approachingCount = 0;
						int leavingCount = 0;
						String direction = "--:--";

						// Each station rescans the whole busRealTime array, so the cost is
						// stations times buses.
						int belowLen = busLocations.length();
						for (int j = 0; j < belowLen; ++j) {
							JSONObject busLocation = busLocations.getJSONObject(j);

							int locationIndex = busLocation.getInt("stnum");
							String statusMsg = busLocation.getString("status");
							String realtime = busLocation.getString("realtime");
							if ((station.index + 1) == locationIndex) {
								if ("01".equals(statusMsg)) {
									approachingCount++;
									// When several approaching buses share a stop, the last one in
									// array order supplies direction.
									direction = realtime;
								} else if ("02".equals(statusMsg)) {
									leavingCount++;
								}
							}
						}

						// Counts are written only when they are non-zero, so a station with no bus
						// now keeps whatever counts an earlier pass left on it.
						if (approachingCount > 0 || leavingCount > 0) {
							station.approachingCount = approachingCount;
							station.direction = direction;
							station.leavingCount = leavingCount;

							stationData.set(i, station);
						}
					}

					// Notified once after all stations are processed, even when nothing changed.
					stationAdapter.notifyDataSetChanged();

				} else {
					MyApp.logMessage("无实时公交数据！");
				}
			}

		} catch (JSONException e) {
			// A JSON error partway through leaves the stations already updated but skips
			// notifyDataSetChanged.
			e.printStackTrace();
		}
	}
}
