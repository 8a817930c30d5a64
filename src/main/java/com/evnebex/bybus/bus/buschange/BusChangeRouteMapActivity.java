/*
 * Shows a transfer route on a map; views are bound first and then BusChangeRouteMapController.init
 * drives the map. The map view's lifecycle is forwarded on resume, pause and destroy, GPS is on
 * only while the screen is visible, and the my-location layer is switched off before the map view
 * is destroyed.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;

public class BusChangeRouteMapActivity extends BaseActivity {

	RelativeLayout titleBar;
	RelativeLayout mapLayout;
	RelativeLayout controlLayout;
	protected ImageView markerImage;
	public ImageButton zoomInButton;
	public ImageButton zoomOutButton;
	public ImageButton locationButton;
	/**
	 * The controller's mapView is assigned inside initViews, so the controller must exist before
	 * that runs.
	 */
	BusChangeRouteMapController controller = new BusChangeRouteMapController();
	TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airm_bus_change_route_map);
		initViews();

		// Runs after initViews so controller.mapView is already set.
		controller.init(this);

	}

	@Override
	protected void onResume() {
		// The map view resumes before super.onResume, and on pause it pauses before super.onPause.
		controller.mapView.onResume();
		MyApp.initApp().setGpsEnabled(true);
		super.onResume();
	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.main_title_bar);
		mapLayout = (RelativeLayout) findViewById(R.id.route_map_navi);
		controlLayout = (RelativeLayout) findViewById(R.id.route_map_navi_flat);
		markerImage = (ImageView) findViewById(R.id.navi_current_location);

		controller.mapView = (MapView) findViewById(R.id.map);
		titleText = (TextView) findViewById(R.id.main_location);
		zoomInButton = (ImageButton) findViewById(R.id.map_zoom_in);
		zoomOutButton = (ImageButton) findViewById(R.id.map_zoom_out);
		locationButton = (ImageButton) findViewById(R.id.route_map_location);
	}

	@Override
	protected void onPause() {
		controller.mapView.onPause();
		MyApp.initApp().setGpsEnabled(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location display is disabled while the map is still alive, before onDestroy releases it.
		controller.mapView.getMap().setMyLocationEnabled(false);
		controller.mapView.onDestroy();
	}

}
