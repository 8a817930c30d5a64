/*
 * Drives the nearby-stations screen. start binds the buttons, takes the app's current location as
 * the search centre and searches for bus stations around it. The search listener then starts a
 * reverse geocode of the same point. The two listeners fill stationList and landmarkList, which
 * the map switch passes on to the map screen.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.main.MyApp;

import java.util.ArrayList;
import java.util.List;

public class WherePresenter {
    public IWhereActivity view = null;
    protected GeoCoder geoCoder;
    protected PoiSearch poiSearch;
    LatLng centerPoint;//搜索中心点
    List stationList = new ArrayList();  // 公交站列表
    List landmarkList = new ArrayList(); // 地标列表
    
    //初始化
    public void start(IWhereActivity theView) {
        view = theView;
        // 绑定事件
        bindClicks();
        
        // 搜索公交站
        BDLocation location = MyApp.initApp().getLocation();
        // The app must already have a location, since its coordinates are read here directly and
        // kept as the centre for the later reverse geocode.
        centerPoint = new LatLng(location.getLatitude(), location.getLongitude());
        searchStations(centerPoint);
    }
    
    // 绑定事件
    private void bindClicks() {
        view.titleText.setText("当前位置：" + MyApp.initApp().getAddress());
        
        view.backButton.setOnClickListener(new WhereBackClickListener(this));
        // The clear button opens the map screen, carrying both lists.
        view.clearButton.setOnClickListener(new MapSwitchClickListener(this));                   
    }
    
    // 搜索（附近）公交站
    public void searchStations(LatLng latLng) {
        view.searchProgress.setVisibility(View.VISIBLE);
        // A new PoiSearch and listener are made on each call, and the field keeps only the latest
        // one.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("公交车站");
        option.location(latLng);
        // The search asks for places matching the keyword within 1000 m of the point, up to 50 per
        // page.
        option.radius(1000);
        option.pageCapacity(50);
        poiSearch.searchNearby(option);
    }
    
    public void reverseGeocode(LatLng latLng) {
        view.historyProgress.setVisibility(View.VISIBLE);
        // As with the search, each call makes a new GeoCoder, and the field holds only the most
        // recent one.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
        
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        geoCoder.reverseGeoCode(option);
    }
}
