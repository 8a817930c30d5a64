/*
 * Takes the tapped station from the adapter's items by list position and asks the adapter to
 * search stations of that name in the user's city id; stationAdapter comes from showLine.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;
import android.widget.AdapterView;

import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.core.user.UserApp;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final BusLinePresenter presenter;

	StationItemClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusStopInfo busStopInfo= (BusStopInfo) presenter.stationAdapter.items.get(position);
		presenter.stationAdapter.searchStations(busStopInfo.stationName,
				UserApp.getInstance().getCityId());
	}
}
