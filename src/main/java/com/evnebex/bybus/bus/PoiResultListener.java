/*
 * Turns Baidu city POI search results, requested by VagueSearchPresenter.searchPoi, into rows of
 * the search result list. onGetPoiResult keeps only plain points, bus stations and subway
 * stations. Each kept POI becomes a Map with PoiType, Name, Addr, Lat and Lng. A
 * SearchResultAdapter is then built from those maps plus their formatItems strings. Detail results
 * are ignored.
 */
package com.evnebex.bybus.bus;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.evnebex.bybus.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PoiResultListener implements OnGetPoiSearchResultListener {
	final VagueSearchPresenter presenter;

	PoiResultListener(
			VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// poiType is set again for each kept POI before it is stored, so the initial -1 never
		// reaches a row.
		int poiType = -1;
		// A null result only resets the progress bar and clear button, leaving the list and the
		// empty layout as they were.
		if (result == null) {
			this.presenter.activity.progressBar.setVisibility(View.GONE);
			if (this.presenter.activity.searchInput.getText().toString().length() > 0) {
				this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				this.presenter.activity.clearButton.setVisibility(View.GONE);
			}
		} else {
			List datas = new ArrayList();
			datas.clear();
			List pois = result.getAllPoi();

			if ((pois != null) && (pois.size() > 0)) {
				for (PoiInfo poi : (List<PoiInfo>) pois) {
					Map datasMap = new HashMap();
					
					if(poi.type == PoiInfo.POITYPE.POINT
							|| poi.type == PoiInfo.POITYPE.BUS_STATION
							|| poi.type == PoiInfo.POITYPE.SUBWAY_STATION){
						
						MyApp.logMessage("poi详情：" + poi.name + "," + poi.address);
						String  name = poi.name;
						poiType = 0;
						// Bus and subway stations get a name suffix and type 1 or 3, while other
						// kept points stay type 0. For example, a bus stop named A becomes A(公交站)
						// with type 1.
						if (poi.type == PoiInfo.POITYPE.BUS_STATION) {
							name += "(公交站)";
							poiType = 1;
						}
						else if (poi.type == PoiInfo.POITYPE.SUBWAY_STATION) {
							name += "(地铁站)";
							poiType = 3;
						}
	
						datasMap.put("PoiType", poiType);
						datasMap.put("Name", name);
						datasMap.put("Addr", poi.address);
						datasMap.put("Lat", poi.location.latitude);
						datasMap.put("Lng", poi.location.longitude);
						datas.add(datasMap);
					}
				}
			}
			this.presenter.activity.progressBar.setVisibility(View.GONE);
			if (this.presenter.activity.searchInput.getText().toString().length() > 0) {
				this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				this.presenter.activity.clearButton.setVisibility(View.GONE);
			}
			// When no POI is kept, including when the POI list is null or empty, the empty layout
			// is shown.
			if (datas.size() == 0) {
				this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
				this.presenter.activity.resultList.setVisibility(View.GONE);
			} else {
				this.presenter.activity.emptyLayout.setVisibility(View.GONE);
				this.presenter.activity.resultList.setVisibility(View.VISIBLE);
				this.presenter.adapter = new SearchResultAdapter(
						this.presenter.activity, this.presenter.formatItems(datas), datas, this.presenter.type);
				this.presenter.activity.resultList.setAdapter(this.presenter.adapter);
				this.presenter.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}
}
