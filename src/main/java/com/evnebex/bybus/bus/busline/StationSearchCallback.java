/*
 * Receives the station-name search reply for a BusStationAdapter and picks the next step. A single
 * station, or a single station whose name equals the searched name, goes straight to
 * searchBusLine. Several exact matches open the picker, and no exact match falls back to the first
 * station returned. A missing or empty stationList shows "暂无查询结果!", and onResult toasts the
 * server's error message.
 */
package com.evnebex.bybus.bus.busline;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StationSearchCallback extends BaseStore {
    final BusStationAdapter adapter;
    /**
     * The searched text, used for exact name matching; it is separate from the local stationName
     * declared in onStationsLoaded.
     */
    private final String stationName;

    StationSearchCallback(BusStationAdapter adapter, Context context, String progressText, String stationName) {
        super(context, progressText);
        this.adapter = adapter;
        this.stationName = stationName;
    }

    @Override
    public void onSuccess(Object response) {
        onStationsLoaded((ApiResponse) response);
    }

    /**
     * 查询公交列表.
     */
    public void onStationsLoaded(ApiResponse response) {
        List<Map> stationList = null;

        Map listMapRet = (Map) response.getBody();
        if (listMapRet.get("stationList") != null) {
            stationList = (List) listMapRet.get("stationList");
        }

        if (stationList != null && stationList.size() != 0) {
            if (stationList.size() == 1) {
                String stationName = null;
                String stationId = null;
                // With exactly one station this loop runs once and takes that entry; station_name
                // and station_id must both be present.
                for (int k = 0; k < stationList.size(); ++k) {
                    stationName = ((Map) stationList.get(k)).get("station_name").toString();
                    stationId = ((Map) stationList.get(k)).get("station_id").toString();
                }
                this.adapter.searchBusLine(UserApp.getInstance().getCityId(), stationName, stationId);
            } else {
                // prefer stations whose name matches the searched name exactly
                List tempList = new ArrayList();
                for (int j = 0; j < stationList.size(); ++j) {
                    // The comparison is an exact, case-sensitive match against the searched name.
                    if (((Map) stationList.get(j)).get("station_name").toString().equals(this.stationName)) {
                        tempList.add((Map) stationList.get(j));
                    }
                }

                if (tempList.size() != 0) {
                    if (tempList.size() == 1) {
                        String matchStationName = ((Map) tempList.get(0)).get("station_name").toString();
                        String matchStationId = ((Map) tempList.get(0)).get("station_id").toString();
                        this.adapter.searchBusLine(UserApp.getInstance().getCityId(), matchStationName, matchStationId);
                    } else {
                        this.adapter.showStationPicker(tempList);
                    }
                } else {
                    // For example, a search for "A" that returns "A东" and "A西" with no exact "A"
                    // uses "A东" without asking the user.
                    String fallbackStationName = ((Map) stationList.get(0)).get("station_name").toString();
                    String fallbackStationId = ((Map) stationList.get(0)).get("station_id").toString();
                    this.adapter.searchBusLine(UserApp.getInstance().getCityId(), fallbackStationName, fallbackStationId);
                }
            }
        } else {
            ToastUtil.showMessage(this.adapter.context, "暂无查询结果!");
        }
    }

    @Override
    public void onResult(String resultCode, String errMsg) {
        ToastUtil.showMessage(this.adapter.context, errMsg);
    }

}
