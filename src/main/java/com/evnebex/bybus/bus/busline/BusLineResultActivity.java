/*
 * The line result screen. onCreate inflates the layout and looks up every header, status, button
 * and list view into public fields. It then creates the presenter's info provider and attaches the
 * presenter with this activity, so the presenter can reach those fields. onDestroy stops the
 * presenter's refresh.
 */
package com.evnebex.bybus.bus.busline;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

/**
 * One line's stops in order for one direction, with its times, fare and real-time buses. Opened
 * with the extras QueryBusName (required), QueryCityName, stationName, station and isLineCache.
 */
public class BusLineResultActivity extends BaseActivity {
	// Created with the activity, on the UI thread its handler needs.
	public BusLinePresenter presenter = new BusLinePresenter();
	/**
	 * This class never sets these two fields itself.
	 */
	public String selectedStationName;
	public boolean showTicketPrice;
	public TextView lineNameText, ticketPriceText, refreshStatusText, startStationText, endStationText,
			serviceTimeText, intervalText, firstStatusText, secondStatusText;
	public View moreButton, backButton, refreshButton, directionButton, correctButton, tipCloseButton,
			loadingView, emptyView, tipView;
	public ListView stationListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.busline_result);
		lineNameText = (TextView) findViewById(R.id.busline_name);
		ticketPriceText = (TextView) findViewById(R.id.busline_price);
		refreshStatusText = (TextView) findViewById(R.id.busline_refresh_status);
		startStationText = (TextView) findViewById(R.id.busline_start);
		endStationText = (TextView) findViewById(R.id.busline_end);
		serviceTimeText = (TextView) findViewById(R.id.busline_time);
		intervalText = (TextView) findViewById(R.id.busline_interval);
		firstStatusText = (TextView) findViewById(R.id.busline_status1);
		secondStatusText = (TextView) findViewById(R.id.busline_status2);
		moreButton = findViewById(R.id.busline_more);
		backButton = findViewById(R.id.busline_back);
		refreshButton = findViewById(R.id.busline_refresh);
		directionButton = findViewById(R.id.busline_direction);
		correctButton = findViewById(R.id.busline_correct);
		tipCloseButton = findViewById(R.id.busline_tip_close);
		loadingView = findViewById(R.id.busline_loading);
		emptyView = findViewById(R.id.busline_empty);
		tipView = findViewById(R.id.busline_tip);
		// All views are assigned before the presenter is given the activity.
		stationListView = (ListView) findViewById(R.id.busline_stations);
		// The share and correction buttons read the provider, so it exists before any click.
		presenter.createInfoProvider();
		presenter.attach(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the refresh here ties its lifetime to the activity's.
		presenter.stopRefresh();
	}
}
