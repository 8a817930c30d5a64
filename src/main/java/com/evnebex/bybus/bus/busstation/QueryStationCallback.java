/*
 * Handles the reply to the station-name search. No stations gives a toast, exactly one station
 * goes straight to the line query, and several open the presenter's picker dialog.
 */
package com.evnebex.bybus.bus.busstation;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

class QueryStationCallback extends BaseStore {

    final BusStationQueryPresenter presenter;

    QueryStationCallback(BusStationQueryPresenter presenter, Context context, String hint) {
        super(context, hint);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        onStationListLoaded((ApiResponse) response);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onStationListLoaded(ApiResponse response) {
        Map responseBody = (Map) response.getBody();
        List stationList = null;
        // A missing stationList key and an empty list are treated alike below.
        if (responseBody.get("stationList") != null) {
            stationList = (List) responseBody.get("stationList");
        }
        if (stationList == null || stationList.size() == 0) {
            ToastUtil.showMessage(presenter.activity, "暂无查询结果!");
        } else {
            // 如果只有一个站点，直接查询经过该站的线路
            if (stationList.size() == 1) {
                for (int i = 0; i < stationList.size(); i++) {
                    presenter.selectedStationName = ((Map) stationList.get(i)).get("station_name")
                            .toString();
                    presenter.selectedStationId = ((Map) stationList.get(i)).get("station_id")
                            .toString();
                }
                // The field shows the server's spelling of the station name before the line query
                // starts.
                presenter.activity.stationNameText.setText(null);
                presenter.activity.stationNameText
                        .setText(presenter.selectedStationName);
                presenter.queryLinesByStation(presenter.activity,
                        UserApp.getInstance().getCityId(), presenter.selectedStationName, presenter.selectedStationId);
            } else {
                presenter.showStationPicker(stationList);
            }
        }
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        // Server result messages are shown as toasts on the query activity.
        ToastUtil.showMessage(presenter.activity, resultMsg);
    }
}
