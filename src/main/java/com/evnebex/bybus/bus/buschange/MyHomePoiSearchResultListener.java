/*
 * Receives the results of the place search started from SelectMyHomeActivity's search bar. Every
 * result first stops the progress bar and syncs the clear button with the input. A failure only
 * shows a toast. A success hides the map overlay, the info window and the search bar, then fills
 * resultList through a new SearchResultAdapter built from plain row maps.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyHomePoiSearchResultListener implements OnGetPoiSearchResultListener {
	
	final SelectMyHomeActivity activity;
	
	MyHomePoiSearchResultListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onGetPoiResult(PoiResult result) {
		this.activity.progressBar.setVisibility(View.GONE);// 进度条消失
		// The clear button follows the input and is shown only while text remains.
		if(this.activity.searchInput.getText().toString().length() > 0){
			this.activity.clearButton.setVisibility(View.VISIBLE);
		}else{
			this.activity.clearButton.setVisibility(View.GONE);
		}
		// A null result counts as a failure, so the overlay, the search bar and any earlier list
		// stay as they were.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		} else {
			// Once the overlay is hidden, MapStatusListener stops reverse-geocoding while the
			// results are listed.
			this.activity.overlay.setVisibility(View.GONE);
			this.activity.mapView.getMap().hideInfoWindow();
			this.activity.searchBar.setVisibility(View.GONE);
			List datas = new ArrayList();
			List<PoiInfo> poiList = result.getAllPoi();
			// A null or empty list leaves the previous adapter and the list as they were.
			if (poiList != null && poiList.size() > 0) {
				for (PoiInfo poi : poiList) {
					Map data = new HashMap();
					// Only POINT entries are listed. Each one becomes a map with the keys PoiType,
					// Name, Addr, Lng and Lat.
					if (poi.type == PoiInfo.POITYPE.POINT) {
						String poiName = poi.name;
						data.put("PoiType", 0);
						data.put("Name", poiName);
						data.put("Addr", poi.address);
						// Longitude and latitude are stored as boxed Double values under separate
						// keys of the row map.
						data.put("Lng", (Double) poi.location.longitude);
						data.put("Lat", (Double) poi.location.latitude);
						datas.add(data);
					}
				}
				// Each successful search with a non-empty list builds a fresh adapter that
				// replaces any earlier one, even when no entry was a POINT and datas is empty.
				this.activity.resultAdapter = new SearchResultAdapter(this.activity, datas);
				this.activity.resultList.setVisibility(View.VISIBLE);
				this.activity.resultList.setAdapter(this.activity.resultAdapter);
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Not implemented
	}
	
}
