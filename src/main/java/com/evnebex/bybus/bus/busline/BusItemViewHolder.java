/*
 * Holds the views of one row in BusStationAdapter's list. bind writes one BusStopInfo into them,
 * with each view's visibility driven by the stop's bus counts.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.bus.BusStopInfo;

/**
 * The views of one stop row. bind shows the stop's name (highlighted when it is the chosen
 * station) and its buses: approaching with the arrival text, leaving.
 */
class BusItemViewHolder {
	final BusStationAdapter adapter;
	/** The stop type the row was built for; rows are reused only for the same type. */
	int viewType;
	TextView stationText, timeText, indexText;
	ImageView directionImage, approachingImage, arrivingImage, leavingImage;
	RelativeLayout arrivingLayout, startingLayout;

	BusItemViewHolder(BusStationAdapter adapter) {
		this.adapter = adapter;
	}

	void bind(BusStopInfo stop, String keyword, int position) {
		viewType = stop.type;
		stationText.setText(stop.stationName);
		// A stop whose name equals keyword gets the first colour and any other stop gets the
		// second; a null name never matches.
		stationText.setTextColor(stop.stationName != null && stop.stationName.equals(keyword) ? 0xFF0080AF : 0xFF333333);
		approachingImage.setVisibility(stop.approachingCount > 0 ? View.VISIBLE : View.GONE);
		directionImage.setVisibility(stop.leavingCount > 0 ? View.VISIBLE : View.GONE);
		// The time text is shown only while a bus is approaching, and it then shows direction, or
		// "--:--" when direction is null.
		timeText.setVisibility(stop.approachingCount > 0 ? View.VISIBLE : View.GONE);
		timeText.setText(stop.direction != null ? stop.direction : "--:--");
	}
}
