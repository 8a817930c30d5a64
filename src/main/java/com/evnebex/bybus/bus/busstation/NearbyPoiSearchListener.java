/*
 * Receives the nearby-POI search started by locateNearbyStations and rebuilds NearbyStationCache
 * from the bus-station results. Each kept POI gets its straight-line distance from the location
 * captured when the search began. The list is then sorted, shown on the presenter's panel, and the
 * refresh timer is stopped.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evnebex.bybus.main.MyApp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class NearbyPoiSearchListener implements OnGetPoiSearchResultListener {

    final BusStationQueryPresenter presenter;
    private final BDLocation location;

    NearbyPoiSearchListener(BusStationQueryPresenter presenter, BDLocation location) {
        this.presenter = presenter;
        this.location = location;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result leaves the cache and the timer as they were and shows a failure hint.
        if (result == null) {
            presenter.activity.nearbyHintText.setVisibility(View.VISIBLE);
            presenter.activity.nearbyHintText.setText("获取不到附近站点");
        } else {
            presenter.activity.nearbyHintText.setVisibility(View.GONE);
            // The cache is cleared before refilling, so results of earlier searches never mix with
            // this one.
            NearbyStationCache.stations.clear();
            List<PoiInfo> poiInfoList = result.getAllPoi();
            if (null != poiInfoList && poiInfoList.size() > 0) {
                for (int i = 0; i < poiInfoList.size(); i++) {
                    PoiInfo poiInfo = poiInfoList.get(i);
                    // Only POIs typed as bus stations are kept; every other POI in the result is
                    // dropped.
                    if (poiInfo.type == PoiInfo.POITYPE.BUS_STATION) {
                        MyApp.logMessage("poi详情：" + poiInfo.name + "," + poiInfo.address);
                        LatLng locdata = new LatLng(location.getLatitude(), location
                                .getLongitude());
                        double distanceDouble = DistanceUtil.getDistance(locdata, poiInfo.location);
                        // The distance is truncated to a whole number and stored as text in
                        // postCode. For example, 356.8 becomes "356".
                        String distance = String.valueOf((int) distanceDouble);
                        poiInfo.postCode = distance;
                        NearbyStationCache.stations.add(poiInfo);
                    }
                }
            }
            if (NearbyStationCache.stations.size() > 0) {
                // 如果有查询结果，按距离远近排序
                Comparator comparator = new StationDistanceComparator(presenter);
                Collections.sort(NearbyStationCache.stations, comparator);
            }
            // Shown even when empty so the panel reflects a search that found no stations.
            // stopRefresh then ends periodic refreshing.
            presenter.history.showRecords(NearbyStationCache.stations);
            presenter.stopRefresh();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }
}
