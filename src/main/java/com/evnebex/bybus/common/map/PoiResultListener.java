/*
 * Handles the nearby search started by SelectNearbyStationActivity. It keeps only results typed as
 * bus stations, draws each one as a marker whose icon is a rendered view showing the station name,
 * and pans the map to the first station. Each marker's title carries the station name, which
 * StationMarkerClickListener later returns to the caller. Icon descriptors are added to the
 * activity's icons list so that its onDestroy can recycle them.
 */
package com.evnebex.bybus.common.map;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiInfo.POITYPE;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

class PoiResultListener implements OnGetPoiSearchResultListener {
	final SelectNearbyStationActivity activity;
	PoiResultListener(SelectNearbyStationActivity a){
		activity = a;
	}
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {}
	@Override
	public void onGetPoiResult(PoiResult result) {
		// The progress dialog opened by searchStations is dismissed first, so it closes on every
		// path, including a null result.
		ProgressDialogHelper.dismiss();
		if (result == null) {
			Toast.makeText(activity, "抱歉，未找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
		List<PoiInfo> allPoi = result.getAllPoi();
		if(allPoi != null && allPoi.size() > 0){
			for(int i=0; i < allPoi.size(); i ++){
				PoiInfo poiInfo = allPoi.get(i);
				// Other POI types that match the keyword are dropped; if none remain, nothing is
				// drawn, the map stays where it is and no message is shown.
				if(poiInfo.type == POITYPE.BUS_STATION){
					MyApp.logMessage("poi详情：" + poiInfo.name +"," +poiInfo.address);
					poiInfos.add(poiInfo);	
				}
			}
		}
		if(poiInfos.size() > 0){    
            for(PoiInfo poiinfo : poiInfos){
            	View markerView = activity.getLayoutInflater().inflate(R.layout.bybus_map_stations_infowindow_item, null);
            	TextView textView = (TextView)markerView.findViewById(R.id.station_name);
            	textView.setText(poiinfo.name);
            	
            	// The inflated item layout is rendered to a bitmap because a marker icon has to be
            	// an image descriptor, not a live view.
            	BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(DrawableUtils.viewToBitmap(markerView));
                activity.icons.add(bd);
                
            	//站点位置标注
                OverlayOptions options = new MarkerOptions()
                        .position(poiinfo.location)
                        .icon(bd)
                        .title(poiinfo.name); //覆盖名称
                Marker marker = (Marker)activity.mapView.getMap().addOverlay(options);
            }
			
			// Only the first kept station is used to recenter the map; the zoom is left unchanged.
			LatLng ll = poiInfos.get(0).location;
			MapStatusUpdate poiUpdate = MapStatusUpdateFactory.newLatLng(ll);
			activity.mapView.getMap().animateMapStatus(poiUpdate);
		}
	}
}
