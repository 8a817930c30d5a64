/*
 * onCreate looks up the back, switch, locate and zoom views before calling helper.init, so they
 * are set when the helper receives the activity. Each lifecycle callback calls super and then the
 * matching helper method, giving the helper its point to resume, pause and release the map.
 */
package com.evnebex.bybus.bus.ic;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

/**
 * The IC-card outlets on a map (extras: icPoiList, lat, lon); BusIcMapHelper does the work.
 */
public class BusIcMapActivity extends BaseActivity {
	MapView mapView;
	View backButton, switchButton, switchIcon, locateButton, zoomInButton, zoomOutButton;
	BusIcMapHelper helper = new BusIcMapHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_map);
		backButton = findViewById(R.id.ic_map_back);
		switchButton = findViewById(R.id.ic_map_switch);
		switchIcon = findViewById(R.id.ic_map_switch_icon);
		locateButton = findViewById(R.id.ic_map_locate);
		zoomInButton = findViewById(R.id.ic_map_zoom_in);
		zoomOutButton = findViewById(R.id.ic_map_zoom_out);
		helper.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		helper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		helper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is told after super.onDestroy, so its teardown runs last.
		helper.onDestroy();
	}
}
