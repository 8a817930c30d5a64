/*
 * Drives a Baidu map screen for BusIcMapActivity that shows the points passed in the launching
 * intent as popup-style markers. init stores the activity and wires the map and the activity's
 * back, switch, locate and zoom buttons to small listener classes, which call back through this
 * helper's fields. Each onResume turns GPS on and redraws every marker, titling each one with its
 * row index so PoiMarkerClickListener can look the row up in poiList again. onPause turns GPS off,
 * and onDestroy turns off the location layer and recycles the bitmaps the markers used.
 */
package com.evnebex.bybus.bus.ic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class BusIcMapHelper {
	BusIcMapActivity activity;

	// map相关
	public int zoomLevel = 12;
	// data
	public SqlCache dataLoader = new SqlCache();

	Timer refreshTimer = null;

	String poiKey = "icPoiItravel";
	String locationKey = "myCurLocation";

	public boolean refreshing = false;

	public List highlightList = new ArrayList();

	/**
	 * Must run before onResume, because initView fills poiList and sets the flag that
	 * addPoiMarkers checks.
	 */
	public void init(BusIcMapActivity activity) {
		this.activity = activity;
		this.initView();
	}

	private String userId;
	private Intent intent = null;
	// 存放view
	private List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
	// 存放马克
	private List<Marker> markers = new ArrayList<Marker>();
	public List poiList;
	String lat;
	String lon;

	private void initView() {
		// addPoiMarkers draws nothing while this city-info flag is 0, so it is set to 1 before the
		// first resume.
		UserApp.getInstance().putCityInfo("isActStopped", 1);

		// Each row is read as a Map with poi_name, lat, lon and poi_phone string entries;
		// PoiMarkerClickListener indexes this same list by marker title.
		poiList = (List) activity.getIntent().getSerializableExtra("icPoiList");
		activity.mapView = (MapView) activity.findViewById(R.id.bmapView);
		activity.mapView.showZoomControls(false);
		// 设置地图中心及Zoom
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
				22.377185, 113.57237), zoomLevel);
		activity.mapView.getMap().setMapStatus(u);
		activity.mapView.getMap().setOnMarkerClickListener(
				new PoiMarkerClickListener(this));
		intent = activity.getIntent();
		userId = UserApp.getInstance().getCityId();
		lat = intent.getStringExtra("lat");
		lon = intent.getStringExtra("lon");

		activity.backButton.setOnClickListener(new MapBackClickListener(this));

		// The switch button and its icon share one listener, so either one starts BusIcActivity
		// with the same lat and lon extras.
		IcSwitchClickListener switchListener = new IcSwitchClickListener(this);
		activity.switchButton.setOnClickListener(switchListener);
		activity.switchIcon.setOnClickListener(switchListener);

		activity.locateButton.setOnClickListener(new LocateClickListener(this));
		activity.zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		activity.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
	}

	/**
	 * Animates to the last location MyApp holds, and shows a failure toast when no location is
	 * known yet.
	 */
	public void moveToMyLocation() {
		BDLocation loc = MyApp.initApp().getLocation();
		if (loc == null) {
			ToastUtil.showError(activity, "定位失败");
		} else {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(loc
					.getLatitude(), loc.getLongitude()));
			activity.mapView.getMap().animateMapStatus(u);
		}
	}

	public void addPoiMarkers(List pois) {
		// Returns without touching the map while the isActStopped flag is 0; the cast expects the
		// stored value to be an Integer.
		if (((Integer) UserApp.getInstance().getRawCityInfo("isActStopped")) == 0)
			return;

		// Clearing the map removes all earlier overlays, so each call redraws the full list
		// instead of stacking duplicates.
		markers.clear();
		activity.mapView.getMap().clear();

		BDLocation myLoc = MyApp.initApp().getLocation();
		// When a location is known, the location layer is shown and the view centers on the user;
		// a point drawn below then overrides that center.
		if (myLoc != null) {
			if (MyApp.initApp().getLocation() != null) {
				double mlongitude = myLoc.getLongitude();
				double mlatitude = myLoc.getLatitude();
				activity.mapView.getMap().setMyLocationEnabled(true);

				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(myLoc.getRadius())
						.direction(100).latitude(mlatitude)
						.longitude(mlongitude).build();// 设置定位数据
				activity.mapView.getMap().setMyLocationData(locData);

				// 我的位置定位
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(mlatitude, mlongitude));
				activity.mapView.getMap().setMapStatus(u);
			} else {
				ToastUtil.showError(activity, "定位失败");
			}

		}

		// 把poi画上去
		LatLng poiLatLng = null;
		for (int i = 0; i < pois.size(); i++) {
			Map<String, Object> map = (Map<String, Object>) pois.get(i);
			String poiName = (String) map.get("poi_name");
			String sLon = (String) map.get("lon");
			String sLat = (String) map.get("lat");
			String phone = (String) map.get("poi_phone");
			// Rows whose coordinate is missing, empty or the text "null" are skipped; any other
			// non-numeric text makes parseDouble throw NumberFormatException.
			if (sLon == null || sLon.equals("") || sLon.equals("null"))
				continue;
			if (sLat == null || sLat.equals("") || sLat.equals("null"))
				continue;

			double plon = Double.parseDouble(sLon);
			double plat = Double.parseDouble(sLat);

			poiLatLng = new LatLng(plat, plon);// poi的位置
			// The popup layout is filled in and rendered to a bitmap that becomes the marker icon,
			// so its call button is only part of the image; taps go to PoiMarkerClickListener
			// instead.
			View poiView = activity.getLayoutInflater().inflate(
					R.layout.item_map_popup, null);
			TextView poiNameText = (TextView) poiView
					.findViewById(R.id.text_name);
			poiNameText.setText(poiName);

			TextView poiPhoneText = (TextView) poiView
					.findViewById(R.id.popup_poi_phone);
			ImageButton phoneButton = (ImageButton) poiView
					.findViewById(R.id.button_poi_call);
			// Same rule as the click listener: a null or empty phone hides both the phone text and
			// the call icon.
			if (phone == null || phone.equals("")) {
				phoneButton.setVisibility(View.GONE);
				poiPhoneText.setVisibility(View.GONE);
			} else {
				phoneButton.setVisibility(View.VISIBLE);
				poiPhoneText.setVisibility(View.VISIBLE);
			}

			BitmapDescriptor popupDescriptor = BitmapDescriptorFactory
					.fromBitmap(DrawableUtils.getViewBitmap(poiView));
			bitmapDescriptors.add(popupDescriptor);

			// 在这里设置标题的时候，是用index作为标题，之后marker截获的时候，就可以通过这个来取该数据了
			MarkerOptions options = new MarkerOptions().position(poiLatLng)
					.icon(popupDescriptor).title(String.valueOf(i));
			// Skipped rows still use their own index i, so each title matches a position in
			// pois.
			Marker marker = (Marker) activity.mapView.getMap().addOverlay(options);
			markers.add(marker); // 添加到markers中
		}// end for

		// Centers on the last point actually drawn; with three rows where the third lacks lat, the
		// view goes to the second row at zoomLevel.
		if (poiLatLng != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					poiLatLng, zoomLevel);
			activity.mapView.getMap().setMapStatus(u);
		}
	}

	/***
	 * 恢复的时候启动定位
	 */
	public void onResume() {
		activity.mapView.onResume();

		// 启动定位服务
		MyApp.initApp().setGpsEnabled(true);
		// Redraws from poiList each time the screen returns, which works because addPoiMarkers
		// clears the map first.
		this.addPoiMarkers(poiList);
	}

	/**
	 * Activity暂停的时候停止定位
	 */
	public void onPause() {
		activity.mapView.onPause();
		MyApp.initApp().setGpsEnabled(false);
	}

	/***
	 * 销毁的时候释放view
	 */
	public void onDestroy() {
		activity.mapView.getMap().setMyLocationEnabled(false);
		activity.mapView.onDestroy();
		// Recycles every descriptor made by addPoiMarkers, after the map view has been destroyed.
		for (BitmapDescriptor view : bitmapDescriptors) {
			view.recycle();
		}
	}

}
