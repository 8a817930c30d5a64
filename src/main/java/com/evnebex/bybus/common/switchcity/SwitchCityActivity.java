/*
 * Hosts the city-selection screen. It only inflates the layout and finds the list, and
 * SwitchCityController does the rest.
 */
package com.evnebex.bybus.common.switchcity;

import android.os.Bundle;
import android.widget.ListView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

/**
 * 切换城市: the located city on top, then the opened cities from the server.
 */
public class SwitchCityActivity extends BaseActivity {
	ListView cityListView;
	SwitchCityController controller = new SwitchCityController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_city);
		cityListView = (ListView) findViewById(R.id.switch_city_list);
		// This must follow the list lookup, since bind starts the request whose callback sets the
		// list's adapter.
		controller.bind(this);
	}
}
