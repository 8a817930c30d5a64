/*
 * Map of the stations near the user. onCreate finds the views, binds the map and button listeners,
 * and then takes the station list from NearbyStationCache. Drawing waits for MapLoadedCallback,
 * which calls showStations once a location fix exists. Station markers are titled with their list
 * index so that MarkerClickListener can find the PoiInfo again. Every BitmapDescriptor made for a
 * marker is kept in iconList and recycled in onDestroy, and GPS is enabled only while the screen
 * is resumed.
 */
package com.evnebex.bybus.bus.busstation;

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
import com.baidu.mapapi.search.core.PoiInfo;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近公交站点地图
 */
public class NearBusStationMapActivity extends BaseActivity {
    ImageButton backButton;
    ImageButton listButton;
    @SuppressWarnings("unused")
    private final String myLocationLabel = "My_Location";
    @SuppressWarnings("unused")
    private final String nearbyStationLabel = "Nearby_Station";
    public MapView mapView;
    /**
     * Replaced in onCreate by the NearbyStationCache list object itself, so this screen and the
     * query screen share the same station objects.
     */
    List stations = new ArrayList();
    /**
     * Collects every marker icon that showStations creates so that onDestroy can recycle them.
     */
    private List iconList = new ArrayList();
    private List overlays = new ArrayList();

    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;

    private ImageButton myLocationButton;
    protected TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_bus_station_map);
        this.initViews();
        this.initData();
        this.bindListeners();
        // Assigned after bindListeners; markers are drawn only later, in the map-loaded callback,
        // so they use this list.
        this.stations = NearbyStationCache.stations;
    }

    private void bindListeners() {
        // Keeps the current map centre and zooms to three levels below the map's maximum.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                this.mapView.getMap().getMapStatus().target, this.mapView.getMap().getMaxZoomLevel() - 3);
        this.mapView.getMap().setMapStatus(mapStatusUpdate);
        // The built-in zoom controls are hidden; the zoom buttons bound below take their place.
        this.mapView.showZoomControls(false);
        this.mapView.getMap().setOnMapLoadedCallback(new MapLoadedCallback(this));

        this.mapView.getMap().setOnMarkerClickListener(new MarkerClickListener(this));

        this.backButton.setOnClickListener(new NearBusStationBackListener(this));

        this.zoomInButton.setOnClickListener(new NearBusStationZoomInListener(this));
        this.zoomOutButton.setOnClickListener(new NearBusStationZoomOutListener(this));
        this.myLocationButton.setOnClickListener(new NearBusStationLocateListener(this));
    }

    protected void initViews() {
        this.mapView = (MapView) this.findViewById(R.id.near_map_view);
        this.backButton = (ImageButton) this.findViewById(R.id.title_back);
        this.listButton = (ImageButton) this.findViewById(R.id.map_list_button);

        this.zoomInButton = (ImageButton) this.findViewById(R.id.map_zoom_in);
        this.zoomOutButton = (ImageButton) this.findViewById(R.id.map_zoom_out);

        this.myLocationButton = (ImageButton) this.findViewById(R.id.map_locate_button);
        this.statusText = (TextView) this.findViewById(R.id.map_status_text);
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        // Destroys the map first, then recycles each icon collected by showStations, then calls
        // the superclass.
        mapView.onDestroy();
        for (Object i : this.iconList)
            ((BitmapDescriptor) i).recycle();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the map and turns GPS off while the screen is not visible; onResume turns it back
        // on.
        mapView.onPause();
        MyApp.getInstance().setGpsEnabled(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        MyApp.getInstance().setGpsEnabled(true);
        super.onResume();
    }

    /**
     * Precondition: MyApp must hold a location, because its coordinates are read without a null
     * check. MapLoadedCallback checks this before calling.
     */
    final void showStations() {
        this.overlays.clear();
        // Clearing the map first removes old markers, so repeated calls redraw rather than
        // duplicate them. The icons stay in iconList until onDestroy.
        this.mapView.getMap().clear();
        BDLocation location = MyApp.getInstance().getLocation();
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.marker_my_location);
        this.iconList.add(bd);

        MarkerOptions option = new MarkerOptions().position(point).icon(bd);
        Marker marker = (Marker) this.mapView.getMap().addOverlay(option);

        for (int i = 0; i < this.stations.size(); i++) {
            PoiInfo station = (PoiInfo) this.stations.get(i);
            bd = BitmapDescriptorFactory.fromResource(R.drawable.marker_station);
            this.iconList.add(bd);
            // The title carries the list index as text, for example "0" for the first station,
            // which MarkerClickListener parses back.
            option = new MarkerOptions().position(station.location).icon(bd).title(String.valueOf(i));
            marker = (Marker) this.mapView.getMap().addOverlay(option);
        }

        // Centres the view on the user after all markers are placed.
        this.mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }
}
