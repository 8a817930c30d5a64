/*
 * Adds no behaviour of its own; everything comes from LineQueryCallback.
 */
package com.evnebex.bybus.bus.busline;

import android.content.Context;

import com.evnebex.bybus.bus.busstation.LineQueryCallback;

/**
 * The lines through a tapped stop, handled as the station tab handles them: saved in the station
 * history and shown on the station result screen.
 */
class StationLineCallback extends LineQueryCallback {

	/**
	 * Passes null first, then the context, the hint, the context again, and the station name and
	 * id.
	 */
	StationLineCallback(BusStationAdapter adapter, Context context, String hint, String stationName, String stationId) {
		super(null, context, hint, context, stationName, stationId);
	}
}
