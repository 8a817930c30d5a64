/*
 * Map screen that shows the user's current address and draws markers for the current location and
 * for the stations and landmarks passed in through the intent. Views are bound first, then the
 * address label is filled and the map zoom and listeners are set up. drawMarkers wipes the map and
 * redraws every marker, keeping each bitmap descriptor it creates in markers so that onDestroy can
 * recycle them. GPS is switched on in onResume and off in onPause, alongside the map view's own
 * lifecycle calls.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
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
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @brief 地图模式界面
 */
public class IWhereMapActivity extends BaseActivity
{
	public MapView mapView;
	
	ImageButton backButton;
	
	private ImageButton zoomInButton;
	
	private ImageButton zoomOutButton;
	
	private ImageButton refreshButton;
	
	ImageButton listButton;
	
	protected TextView locationText;
	
	/**
	 * Both lists hold maps with Double "Lat" and "Lng" entries; they stay empty when the intent
	 * carries no extras.
	 */
	protected List stations = new ArrayList();
	
	List landmarks = new ArrayList();
	
	/**
	 * Grows with every drawMarkers call; its entries are recycled in onDestroy, not cleared in
	 * between.
	 */
	private List markers = new ArrayList();
	
	private List overlays = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_i_where_map);
		// findViews must run before showCurrentLocation and initListeners, because both use the
		// bound views.
		findViews();
		showCurrentLocation();
		initListeners();
		
		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			// Replaces the default empty lists with the serialized lists from the launching
			// intent.
			stations = (List)b.getSerializable("stationList");
			landmarks = (List)b.getSerializable("landmarkList");
		}
	}
	
	private void initListeners()
	{
		// Keeps the current map center and zooms to two levels below the maximum.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(mapView.getMap().getMapStatus().target, mapView.getMap().getMaxZoomLevel() - 2);
		mapView.getMap().setMapStatus(msu);
		// The built-in zoom controls are hidden because the zoom-in and zoom-out buttons take
		// their place.
		mapView.showZoomControls(false);
		
		mapView.getMap().setOnMapLoadedCallback(new MapLoadedListener(this));
		mapView.getMap().setOnMarkerClickListener(new MarkerClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		listButton.setOnClickListener(new ListSwitchClickListener(this));
		zoomInButton.setOnClickListener(new IWhereZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new IWhereZoomOutClickListener(this));
		refreshButton.setOnClickListener(new IWhereLocateClickListener(this));
	}
	
	protected void findViews()
	{
		mapView = (MapView)findViewById(R.id.mapView);
		backButton = (ImageButton)findViewById(R.id.buttonBack);
		listButton = (ImageButton)findViewById(R.id.buttonSave);
		zoomInButton = (ImageButton)findViewById(R.id.buttonZoomIn);
		zoomOutButton = (ImageButton)findViewById(R.id.buttonZoomOut);
		refreshButton = (ImageButton)findViewById(R.id.buttonLocate);
		locationText = (TextView)findViewById(R.id.textLocation);
	}
	
	private void showCurrentLocation()
	{
		String address = "当前位置：" + MyApp.initApp().getAddress();
		locationText.setText(address);
	}
	
	@Override
	protected void onDestroy()
	{
		// After the map view is destroyed, every descriptor created by drawMarkers is recycled.
		mapView.onDestroy();
		Iterator itor = markers.iterator();
		while(itor.hasNext())
		{
			BitmapDescriptor bd = (BitmapDescriptor)itor.next();
			bd.recycle();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		mapView.onPause();
		// GPS stays on only while this screen is in the foreground.
		MyApp.initApp().setGpsEnabled(false);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		mapView.onResume();
		MyApp.initApp().setGpsEnabled(true);
		super.onResume();
	}
	
	final void drawMarkers()
	{
		overlays.clear();
		// Clearing the map first means that repeated calls replace the markers rather than
		// stacking them.
		mapView.getMap().clear();
		BDLocation loc = MyApp.initApp().getLocation();
		LatLng point = new LatLng(loc.getLatitude(), loc.getLongitude());
		BitmapDescriptor marker = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
		markers.add(marker);
		MarkerOptions options = new MarkerOptions().position(point).icon(marker).title(MyApp.initApp().getAddress());
		Marker m = (Marker)mapView.getMap().addOverlay(options);
		
		for(int i = 0; i < stations.size(); i++)
		{
			Map<String, Object> station = (Map<String, Object>)stations.get(i);
			// A missing Lat or Lng entry makes the Double unboxing throw.
			LatLng stationPoint = new LatLng((Double)station.get("Lat"), (Double)station.get("Lng"));
			marker = BitmapDescriptorFactory.fromResource(R.drawable.bus_marker);
			markers.add(marker);
			// The title carries a kind prefix and the list index, e.g. "站点|3" for the fourth
			// station, so a tapped marker can be traced back to its entry.
			options = new MarkerOptions().position(stationPoint).icon(marker).title("站点|" + i);
			m = (Marker)mapView.getMap().addOverlay(options);
		}
		
		for(int i = 0; i < landmarks.size(); i++)
		{
			Map<String, Object> landmark = (Map<String, Object>)landmarks.get(i);
			LatLng landmarkPoint = new LatLng((Double)landmark.get("Lat"), (Double)landmark.get("Lng"));
			marker = BitmapDescriptorFactory.fromResource(R.drawable.landmark_marker);
			markers.add(marker);
			options = new MarkerOptions().position(landmarkPoint).icon(marker).title("地标|" + i);
			m = (Marker)mapView.getMap().addOverlay(options);
		}
		// 地图回到当前位置
		mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}
}
