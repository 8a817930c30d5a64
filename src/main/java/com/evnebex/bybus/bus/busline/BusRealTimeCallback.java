/*
 * Handles a real-time arrival reply for the line presenter. updateRealTime reads the body map,
 * fills the presenter's firstDistance and secondDistance, chooses the two status lines, marks the
 * station where the bus is, and then restarts the presenter's refresh. foretellDetail entries are
 * matched against the presenter's firstStationName by startStationName: a single entry is checked
 * directly, and with two entries the first match wins. onResult does nothing here, so only
 * updateRealTime restarts the refresh.
 */
package com.evnebex.bybus.bus.busline;

import android.content.Context;
import android.view.View;

import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;

import java.util.List;
import java.util.Map;

class BusRealTimeCallback extends BaseStore {
	final BusLinePresenter busLineState;

	BusRealTimeCallback(BusLinePresenter busLineState, Context context, boolean isProgressDialog) {
		super(context, isProgressDialog);
		this.busLineState = busLineState;
	}

	@Override
	public void onSuccess(Object body) {
		updateRealTime((ApiResponse) body);
	}

	@Override
	public void onResult(String resultCode, String errMsg) {

	}

	/**
	 * 刷新实时公交车位置
	 */
	public void updateRealTime(ApiResponse response) {
		// Keys read from the body are sumOfLineNumber, interval_time and foretellDetail; a missing
		// sumOfLineNumber means no live data.
		Map listData = (Map) response.getBody();
		if (listData.get("sumOfLineNumber") == null) {
			busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
			busLineState.activity.secondStatusText.setVisibility(View.GONE);

			busLineState.activity.firstStatusText.setText("无实时数据");
		} else {
			// When interval_time is absent, the previously shown interval stays.
			if (listData.get("interval_time") != null) {
				busLineState.activity.intervalText.setText((String) listData.get("interval_time"));
			}

			// Sizes other than 1 or 2 skip both blocks below: the distances and status texts keep
			// their earlier values, and only the refresh time is updated.
			List listDetail = (List) listData.get("foretellDetail");

			if (listDetail.size() == 1) {
				// Each field is a list whose first map holds the value under "VALUE", e.g.
				// distanceStationNumber [{VALUE: 3}] gives firstDistance "3"; no VALUE (no bus out
				// yet) gives null.
				List listStops = (List) ((Map) listDetail.get(0)).get("distanceStationNumber");
				busLineState.firstDistance = (String) ((Map) listStops.get(0)).get("VALUE");
				// Cleared so a value from an earlier two-bus reply cannot linger.
				busLineState.secondDistance = null;
			} else if (listDetail.size() == 2) {
				List firstStops = (List) ((Map) listDetail.get(0)).get("distanceStationNumber");
				List secondStops = (List) ((Map) listDetail.get(1)).get("distanceStationNumber");
				busLineState.firstDistance = (String) ((Map) firstStops.get(0)).get("VALUE");
				busLineState.secondDistance = (String) ((Map) secondStops.get(0)).get("VALUE");
			}

			// Status rules: a distance of "0" shows "即将进站", any other non-null distance shows
			// "距离N站", and a null distance or a start-station mismatch shows "尚未发车". For example,
			// firstDistance "3" yields "距离3站".
			if (listDetail.size() == 1) {
				List startList = (List) ((Map) listDetail.get(0)).get("startStationName");
				String startName = ((Map) startList.get(0)).get("VALUE").toString();

				if (startName.equals(busLineState.firstStationName)) {
					if (busLineState.firstDistance != null) {
						if (busLineState.firstDistance.equals("0")) {

							busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
							busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

							busLineState.activity.firstStatusText.setText("最近1辆车");
							busLineState.activity.secondStatusText.setText("即将进站");
						} else {
							busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
							busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

							busLineState.activity.firstStatusText.setText("最近1辆车");
							busLineState.activity.secondStatusText.setText("距离" + busLineState.firstDistance + "站");
						}

					} else {
						busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
						busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

						busLineState.activity.firstStatusText.setText("最近1辆车");
						busLineState.activity.secondStatusText.setText("尚未发车");
					}
				} else {
					busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
					busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

					busLineState.activity.firstStatusText.setText("最近1辆车");
					busLineState.activity.secondStatusText.setText("尚未发车");
				}

				// The bus position is marked whether or not the start station matched; a null
				// VALUE skips marking, and VALUE must otherwise parse as an int.
				List stationIndexs = (List) ((Map) listDetail.get(0)).get("vehicleStationIndex");
				if (((Map) stationIndexs.get(0)).get("VALUE") != null) {
					markStationFlags(Integer.parseInt(((Map) stationIndexs.get(0)).get("VALUE").toString()), busLineState.activity.presenter.stations, busLineState.activity.presenter.stationAdapter);
				}

			} else if (listDetail.size() == 2) {
				List firstStart = (List) ((Map) listDetail.get(0)).get("startStationName");
				List secondStart = (List) ((Map) listDetail.get(1)).get("startStationName");
				// When neither entry's start station matches, no status text is set and no station
				// is marked, so the previous reply's display remains.
				if (((Map) firstStart.get(0)).get("VALUE").toString().equals(busLineState.firstStationName)) {
					if (busLineState.firstDistance != null) {
						if (busLineState.firstDistance.equals("0")) {
							busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
							busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

							busLineState.activity.firstStatusText.setText("最近1辆车");
							busLineState.activity.secondStatusText.setText("即将进站");
						} else {
							busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
							busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

							busLineState.activity.firstStatusText.setText("最近1辆车");
							busLineState.activity.secondStatusText.setText("距离" + busLineState.firstDistance + "站");
						}

					} else {
						busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
						busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);
						busLineState.activity.firstStatusText.setText("最近1辆车");
						busLineState.activity.secondStatusText.setText("尚未发车");
					}
					List stationIndexs = (List) ((Map) listDetail.get(0)).get("vehicleStationIndex");
					if (((Map) stationIndexs.get(0)).get("VALUE") != null) {
						markStationFlags(Integer.parseInt(((Map) stationIndexs.get(0)).get("VALUE").toString()), busLineState.activity.presenter.stations, busLineState.activity.presenter.stationAdapter);
					}
				} else if (((Map) secondStart.get(0)).get("VALUE").toString().equals(busLineState.firstStationName)) {
					if (busLineState.secondDistance != null) {
						if (busLineState.secondDistance.equals("0")) {

							busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
							busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

							busLineState.activity.firstStatusText.setText("最近1辆车");
							busLineState.activity.secondStatusText.setText("即将进站");
						} else {

							busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
							busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

							busLineState.activity.firstStatusText.setText("最近1辆车");
							busLineState.activity.secondStatusText.setText("距离" + busLineState.secondDistance + "站");
						}

					} else {
						busLineState.activity.firstStatusText.setVisibility(View.VISIBLE);
						busLineState.activity.secondStatusText.setVisibility(View.VISIBLE);

						busLineState.activity.firstStatusText.setText("最近1辆车");
						busLineState.activity.secondStatusText.setText("尚未发车");
					}
					List stationIndexs = (List) ((Map) listDetail.get(1)).get("vehicleStationIndex");
					if (((Map) stationIndexs.get(0)).get("VALUE") != null) {
						markStationFlags(Integer.parseInt(((Map) stationIndexs.get(0)).get("VALUE").toString()), busLineState.activity.presenter.stations, busLineState.activity.presenter.stationAdapter);
					}
				}
			}
		}
		// Runs for every reply that reaches this point, including the no-data case, so polling
		// continues.
		busLineState.updateRefreshTime();
		busLineState.startRefresh();
	}

	/**
	 * Marks the station whose index + 1 equals the 1-based vehicleStationIndex with
	 * approachingCount 1, leavingCount 0 and direction "--:--"; for example, 5 marks the station
	 * with index 4. An index of 0 or below, or an empty list, does nothing and sends no notify.
	 * Other stations are not reset, so marks from earlier passes remain.
	 */
	private void markStationFlags(int vehicleStationIndex, List stationList, BusStationAdapter stationAdapter) {
		int iLen = stationList.size();
		String direction = "--:--";

		if (iLen > 0 && vehicleStationIndex > 0) {
			for (int i = 0; i < iLen; ++i) {
				BusStopInfo station = (BusStopInfo) stationList.get(i);
				int approachingCount = 0;
				int leavingCount = 0;
				if (station.index + 1 == vehicleStationIndex) {
					if ("01".equals("01")) {
						approachingCount++;
					} else if ("02".equals("01")) {
						leavingCount++;
					}
				}

				if (approachingCount > 0 || leavingCount > 0) {
					station.approachingCount = approachingCount;
					station.direction = direction;
					station.leavingCount = leavingCount;

					stationList.set(i, station);
				}
			}

			stationAdapter.notifyDataSetChanged();
		}
	}
}
