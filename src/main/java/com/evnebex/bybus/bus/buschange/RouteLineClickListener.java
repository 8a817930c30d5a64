/*
 * Opens the route detail screen for one result row. The selected TransitRouteLine is stored on the
 * application object rather than in the bundle. The bundle carries the names, tip, coordinates and
 * city taken from the activity's helper.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.evnebex.bybus.main.MyApp;

import java.util.Map;

class RouteLineClickListener implements View.OnClickListener {
    final RouteResultAdapter owner;
    private final int position;
    private final Map tipInfo;

    RouteLineClickListener(RouteResultAdapter owner, int position, Map tipInfo) {
        this.owner = owner;
        this.position = position;
        this.tipInfo = tipInfo;
    }
    @Override
    public void onClick(View v) {
        MyApp.initApp().transitRouteLine = (TransitRouteLine) owner.result.getRouteLines().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("start", owner.activity.helper.startName);
        bundle.putString("end", owner.activity.helper.endName);
        // tipInfo must hold a non-null tip value, since toString is called on it.
        bundle.putString("tip", tipInfo.get("tip").toString());
        bundle.putDouble("startLat", owner.activity.helper.startLat);
        bundle.putDouble("startLng", owner.activity.helper.startLng);
        bundle.putDouble("endLat", owner.activity.helper.endLat);
        bundle.putDouble("endLng", owner.activity.helper.endLng);
        bundle.putString("City", owner.activity.helper.cityName);
        MyApp.startActivityDirect(owner.activity, BusChangeRouteActivity.class, false, bundle);
    }
}
