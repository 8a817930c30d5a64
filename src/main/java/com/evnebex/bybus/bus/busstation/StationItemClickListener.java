/*
 * Handles a tap in the station picker. The tapped entry's id and name go into the presenter and
 * the search field, then the line query runs.
 */
package com.evnebex.bybus.bus.busstation;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evnebex.core.user.UserApp;

import java.util.Map;

/**
 * 公交站点listView点击事件
 *
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {

    final BusStationQueryPresenter presenter;
    private final Dialog dialog;

    StationItemClickListener(BusStationQueryPresenter presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItemAtPosition returns the station map from StationListAdapter.getItem, so station_id
        // and station_name come from the server's station entry.
        presenter.selectedStationId = ((Map) parent.getItemAtPosition(position)).get("station_id")
                .toString();
        presenter.selectedStationName = ((Map) parent.getItemAtPosition(position)).get("station_name")
                .toString();
        presenter.activity.stationNameText.setText(null);
        presenter.activity.stationNameText.setText(presenter.selectedStationName);
        // The picker is dismissed before the line query starts, so it is already gone when the
        // results arrive.
        dialog.dismiss();
        presenter.queryLinesByStation(presenter.activity,
                UserApp.getInstance().getCityId(), presenter.selectedStationName, presenter.selectedStationId);
    }
}
