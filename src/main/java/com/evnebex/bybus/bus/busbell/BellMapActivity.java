/*
 * Shows the bell's station on the map. It runs a POI search in the user's city, using the
 * stationName extra as the keyword. The result callback marks the first bus-station result and
 * centres the map on it. If no such result exists, it shows a toast. The map view receives the
 * activity's resume, pause and destroy calls.
 */
package com.evnebex.bybus.bus.busbell;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;

/**
 * Shows the realtime bell's station (extras lineName, stationName) on the map, found by a POI
 * search in the chosen city.
 */
public class BellMapActivity extends BaseActivity implements OnGetPoiSearchResultListener {
	private MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bell_map);
		mapView = (MapView) findViewById(R.id.bell_map_view);
		// The lineName and stationName extras are required; both are read from this bundle.
		Bundle data = getIntent().getExtras();
		((TextView) findViewById(R.id.bell_map_title)).setText(data.getString("lineName") + " " + data.getString("stationName"));
		findViewById(R.id.bell_map_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		PoiSearch search = PoiSearch.newInstance();
		search.setOnGetPoiSearchResultListener(this);
		search.searchInCity(new PoiCitySearchOption().city(UserApp.getInstance().getCityName()).keyword(data.getString("stationName")));
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		List<PoiInfo> pois = result.getAllPoi();
		if (pois != null) {
			for (PoiInfo poi : pois) {
				// Only the first bus-station result is marked; results of other types are passed
				// over.
				if (poi.type == PoiInfo.POITYPE.BUS_STATION) {
					mapView.getMap().addOverlay(new MarkerOptions().position(poi.location).title(poi.name)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.bell_station_marker)));
					// Zoom level 17, centred on the station.
					mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(poi.location, 17));
					return;
				}
			}
		}
		// Also shown when results came back but none was a bus station.
		ToastUtil.show(this, "查询不到相关站点");
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		// The map pauses before the activity and is destroyed before it, the reverse of the resume
		// order.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
