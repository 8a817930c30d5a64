/*
 * Receives reverse-geocoding results for the presenter's search centre and turns the nearby points
 * of interest into landmark rows. It runs after the station search has replied, because
 * PoiSearchResultListener starts the reverse geocode. It fills the presenter's shared
 * landmarkList, which is also handed to the map screen.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evnebex.core.utils.DrawableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 反向经纬转地址
class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final WherePresenter presenter;

    GeoCodeResultListener(WherePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        presenter.view.historyProgress.setVisibility(View.GONE);
        // The list is cleared on every result, so a null or empty reply leaves no landmarks. In
        // that case the history list's adapter and visibility are left as they were.
        presenter.landmarkList.clear();
        if (result != null && result.getPoiList() != null && result.getPoiList().size() > 0) {
            List<PoiInfo> dataList = result.getPoiList();
            for (PoiInfo info : dataList) {
                Map map = new HashMap();
                // PoiType 0 marks a landmark. PoiAdapter shows the station button only for PoiType
                // 1, so these rows get none.
                map.put("PoiType", 0);
                map.put("Name", info.name);
                map.put("Addr", info.address);
                map.put("Lng", info.location.longitude);
                map.put("Lat", info.location.latitude);
                map.put("Uid", info.uid);
                presenter.landmarkList.add(map);
            }   
            
            if (presenter.landmarkList.size() > 0) {
                PoiAdapter adapter = new PoiAdapter(presenter.view, presenter.landmarkList);
                presenter.view.historyList.setAdapter(adapter);
                presenter.view.historyList.setVisibility(View.VISIBLE);
                DrawableUtils.setListViewHeight(presenter.view.historyList);
            }
        }                
    }

    
}
