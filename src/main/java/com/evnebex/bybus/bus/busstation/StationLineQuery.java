package com.evnebex.bybus.bus.busstation;

import android.app.Activity;
import android.os.Bundle;

import com.evnebex.bybus.bus.busline.BusLineResultActivity;
import com.evnebex.bybus.main.MyApp;

/**
 * Opens a line's details from the station result. The line screen gets the line, the city and the
 * station, which it highlights and asks real-time arrivals for.
 */
class StationLineQuery {

    void queryLine(String cityName, String lineName, Activity activity, boolean closeParent,
                   String station) {
        Bundle bundle = new Bundle();
        bundle.putString("QueryBusName", lineName);
        bundle.putString("QueryCityName", cityName);
        bundle.putString("station", station);
        bundle.putString("stationName", station);
        MyApp.startActivityDirect(activity, BusLineResultActivity.class, closeParent, bundle);
    }
}
