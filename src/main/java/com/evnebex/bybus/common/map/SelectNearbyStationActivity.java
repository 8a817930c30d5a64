/*
 * Shows the bus stations within 1000 m of the last known location and returns the one the user
 * taps. onCreate sets up the map, reads the sORe extra into mode, and then searches.
 * PoiResultListener draws one titled marker per station, and StationMarkerClickListener sends the
 * station's name, coordinates and mode back to the caller. If no location is known, the search is
 * skipped and only an error toast appears.
 */
package com.evnebex.bybus.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectNearbyStationActivity extends BaseActivity {
	ImageButton backButton;
	TextView titleView;
	public MapView mapView;
	private ImageButton locateButton, zoomInButton, zoomOutButton;
	/**
	 * Set from the sORe extra, or 0 when it is absent; this activity only echoes it back in the
	 * marker-click result.
	 */
	public int mode = 0;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bybus_sub_station);
		
		initViews();
		initTitle();
		setupMap();
		if(this.getIntent().getExtras() != null){
			Bundle params = this.getIntent().getExtras();
			mode = params.getInt("sORe");
		}
		// Runs after setupMap, so the marker click listener is registered before any marker is
		// added.
		this.searchStations();
	};
	
	/**
	 * Searches only when a location is known. A new PoiSearch is created on each call, and its
	 * listener dismisses the progress dialog shown here.
	 */
	final void searchStations(){
		BDLocation location = MyApp.initApp().getLocation();
		if(location != null){
			ProgressDialogHelper.show(this, "正在获取数据...");
			// 以经纬度为中心、半径为1000米的范围搜索--Poi周边搜索
			LatLng mPoint = new LatLng(location.getLatitude(), location.getLongitude());
			//一.创建poi检索实例
			poiSearch = PoiSearch.newInstance();
			
			//二.创建监听
			poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener(this));
			//三.设置检索数量和地点范围(周边检索参数类)
			PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();//周边查询参数
			// Keyword search around the location returning at most 50 results within 1000 m;
			// PoiResultListener then keeps only the bus-station types.
			nearbyOption.keyword("公交车站");
			nearbyOption.location(mPoint);
			nearbyOption.radius(1000); //距离中心点1000米范围内检索poi 
			nearbyOption.pageCapacity(50); //每页返回结果数
			
			//四.发起检索请求
			poiSearch.searchNearby(nearbyOption); //周边检索
		}
	}
	/**
	 * Starts five zoom levels below the maximum. If a location is known, it enables the location
	 * layer with that fix, using a fixed direction of 100 and the fix's radius as accuracy, and
	 * pans the map there.
	 */
	private void setupMap() {
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mapView.getMap().getMapStatus().target, mapView.getMap().getMaxZoomLevel()-5);
		mapView.getMap().setMapStatus(mapStatusUpdate);
		
		mapView.showZoomControls(false);
		mapView.getMap().setOnMarkerClickListener(new StationMarkerClickListener(this));
		if(MyApp.initApp().getLocation() != null){
			BDLocation location = MyApp.initApp().getLocation();
			double x = location.getLongitude(), y = location.getLatitude();
			
			// 开启定位图层
			mapView.getMap().setMyLocationEnabled(true);
			//定位数据
			MyLocationData locData = new MyLocationData
					.Builder()
					.longitude(x)
					.latitude(y)
					.direction(100)
					.accuracy(location.getRadius())
					.build();
			mapView.getMap().setMyLocationData(locData);
			
			LatLng newLocation = new LatLng(y, x);
			MapStatusUpdate poiUpdate = MapStatusUpdateFactory.newLatLng(newLocation);
			mapView.getMap().animateMapStatus(poiUpdate);
		}else{
			ToastUtil.showError(this, "定位失败");
		}
		
		backButton.setOnClickListener(new NearbyCloseClickListener(this));
		zoomInButton.setOnClickListener(new NearbyZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new NearbyZoomOutClickListener(this));
		
		locateButton.setOnClickListener(new NearbyLocateClickListener(this));
	}

	protected void initViews() {
		mapView = (MapView) this.findViewById(R.id.mapview);
		backButton = (ImageButton) this.findViewById(R.id.top_close);
		titleView = (TextView) this.findViewById(R.id.title);
		zoomInButton = (ImageButton) this.findViewById(R.id.ib_zoom_in);
		zoomOutButton = (ImageButton) this.findViewById(R.id.ib_zoom_out);
		locateButton = (ImageButton) this.findViewById(R.id.ib_locate);
	}

	private void initTitle() {
		titleView.setText("附近站点选择");
	}

	/**
	 * Disables the location layer, destroys the map and recycles every marker icon that
	 * PoiResultListener created; here super.onDestroy runs first.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.getMap().setMyLocationEnabled(false);
		mapView.onDestroy();
		for(BitmapDescriptor bd : (List<BitmapDescriptor>) icons){
			bd.recycle();
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		MyApp.initApp().setGpsEnabled(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		MyApp.initApp().setGpsEnabled(true);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 100 from a started activity also closes this picker.
		if(resultCode == 100){
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	//检索实例  
	private PoiSearch poiSearch = null;
	/**
	 * A raw list filled by PoiResultListener and cast in onDestroy, so it must hold only
	 * BitmapDescriptor objects.
	 */
	List icons = new ArrayList<BitmapDescriptor>();
}
