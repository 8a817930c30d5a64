/*
 * Handles the nearby search started by WherePresenter.searchStations. Each reply first triggers a
 * reverse geocode of the same centre point, so the landmark list is filled after the stations. It
 * keeps only bus-station results, as PoiType 1 rows in the presenter's stationList. It shows them
 * in the result list and updates the count hint.
 */
package com.evnebex.bybus.bus.buschange;

import android.text.Html;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.evnebex.core.utils.DrawableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 搜索周边公交站点
class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final WherePresenter presenter;

    PoiSearchResultListener(WherePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        presenter.view.searchProgress.setVisibility(View.GONE);
        // The geocode starts before the result is examined, so landmarks are fetched even when the
        // station search fails or finds nothing.
        presenter.reverseGeocode(presenter.centerPoint);
        // Cleared before refilling, so a repeated search replaces the old stations instead of
        // appending to them. The list, whose adapter holds this list, is hidden until refilled.
        presenter.stationList.clear();
        presenter.view.resultList.setVisibility(View.GONE);
        // A null result shows a count of 0 and leaves the result list hidden.
        if (result == null) {
            presenter.view.hintText.setText(Html.fromHtml("共 <font color=#00B38A>" + 0 + "</font> 个"));
        } else {
            List<PoiInfo> dataList = result.getAllPoi();
            if (dataList != null && dataList.size() > 0) {
                for (PoiInfo info : dataList) {
                    Map map = new HashMap();
                    // A fresh map is made for every result, but only station maps are kept.
                    // Results of any other type are dropped.
                    if (info.type == PoiInfo.POITYPE.BUS_STATION) {
                        map.put("PoiType", 1);
                        map.put("Name", info.name);
                        map.put("Addr", info.address);
                        map.put("Lng", info.location.longitude);
                        map.put("Lat", info.location.latitude);
                        map.put("Uid", info.uid);
                        presenter.stationList.add(map);
                    }
                }
                
                // The adapter is set and the list shown only when at least one station passed the
                // filter.
                if (presenter.stationList.size() > 0) {
                    PoiAdapter adapter = new PoiAdapter(presenter.view, presenter.stationList);   
                    presenter.view.resultList.setAdapter(adapter);
                    presenter.view.resultList.setVisibility(View.VISIBLE);
                    DrawableUtils.setListViewHeight(presenter.view.resultList);
                }
            }
            
            // The hint counts kept stations, not all results: 8 results with 5 stations show 5.
            presenter.view.hintText.setText(Html.fromHtml("共 <font color=#00B38A>" + presenter.stationList.size() + "</font> 个"));   
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        
    }

    
}
