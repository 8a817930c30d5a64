/*
 * onCreate picks a centre point and starts a nearby place search. onGetPoiResult turns the outlets
 * into rows in poiList and shows them, or shows the empty view. Both buttons close this screen;
 * the map button first hands poiList and the centre to BusIcMapActivity. poiList is cleared on
 * each result, so the map always gets the latest search.
 */
package com.evnebex.bybus.bus.ic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The IC-card recharge outlets around a point (extras lat/lon, else the current location), found
 * with the place search. The map button shows them on BusIcMapActivity.
 */
public class BusIcActivity extends BaseActivity implements OnGetPoiSearchResultListener, View.OnClickListener {
	/**
	 * An ArrayList of HashMaps of strings, so it can travel as one Serializable extra.
	 */
	ArrayList<Map<String, String>> poiList = new ArrayList<Map<String, String>>();
	String lat, lon;
	PoiSearch poiSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_list);
		findViewById(R.id.ic_list_back).setOnClickListener(this);
		findViewById(R.id.ic_list_map).setOnClickListener(this);
		// The extras win; the app location is used only when lat is missing.
		lat = getIntent().getStringExtra("lat");
		lon = getIntent().getStringExtra("lon");
		BDLocation location = MyApp.initApp().getLocation();
		if (lat == null && location != null) {
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		}
		// With no coordinate from either source, the empty notice shows and the method returns
		// before poiSearch is created, so poiSearch stays null.
		if (lat == null) {
			findViewById(R.id.ic_list_empty).setVisibility(View.VISIBLE);
			return;
		}
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		// Searches within 5000 m and asks for 20 results per page; only the first page is
		// requested here.
		poiSearch.searchNearby(new PoiNearbySearchOption().keyword("IC卡充值")
				.location(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))).radius(5000).pageCapacity(20));
	}

	/** Each outlet becomes a row {poi_name, address, lat, lon, poi_phone} (the map's form). */
	@Override
	public void onGetPoiResult(PoiResult result) {
		poiList.clear();
		// A null result or a null outlet list leaves poiList empty, which makes the empty view
		// show below.
		for (int i = 0; result != null && result.getAllPoi() != null && i < result.getAllPoi().size(); i++) {
			PoiInfo poi = result.getAllPoi().get(i);
			Map<String, String> row = new HashMap<String, String>();
			row.put("poi_name", poi.name);
			row.put("address", poi.address);
			row.put("lat", String.valueOf(poi.location.latitude));
			row.put("lon", String.valueOf(poi.location.longitude));
			row.put("poi_phone", poi.phoneNum);
			poiList.add(row);
		}
		// The adapter is rebuilt on each result; poi_name fills history_item_memo and address
		// fills history_item_name.
		findViewById(R.id.ic_list_empty).setVisibility(poiList.isEmpty() ? View.VISIBLE : View.GONE);
		((ListView) findViewById(R.id.ic_list)).setAdapter(new SimpleAdapter(this, poiList, R.layout.history_list_item,
				new String[] { "poi_name", "address" }, new int[] { R.id.history_item_memo, R.id.history_item_name }));
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onClick(View v) {
		// The map button starts the map first; either way, finish then closes this list.
		if (v.getId() == R.id.ic_list_map) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("icPoiList", poiList);
			bundle.putString("lat", lat);
			bundle.putString("lon", lon);
			MyApp.startActivityDirect(this, BusIcMapActivity.class, false, bundle);
		}
		finish();
	}
}
