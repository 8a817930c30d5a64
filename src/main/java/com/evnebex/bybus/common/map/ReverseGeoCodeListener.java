/*
 * Receives reverse geocode results for SelectMapPointActivity. On success it stores the map center
 * and its address as the picked point, writes the address into the info view, and schedules
 * InfoWindowTimerTask to run 300 ms later, which shows the info window through the activity's
 * handler.
 */
package com.evnebex.bybus.common.map;

import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evnebex.bybus.R;
import com.evnebex.common.progress.ProgressDialogHelper;

import java.util.Timer;
import java.util.TimerTask;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
	final SelectMapPointActivity activity;
	ReverseGeoCodeListener(SelectMapPointActivity a){
		activity = a;
	}
	public void onGetGeoCodeResult(GeoCodeResult result) { }

	/**
	 * 反地理编码查询结果回调函数
	 * @param result  反地理编码查询结果
	 */
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		ProgressDialogHelper.dismiss();
		//釋放地圖图层上的覆盖物
		activity.mapView.getMap().clear();
		
		// The overlays are cleared before this check, so they are gone even on failure, while the
		// previously picked point and address stay as they were.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		LatLng ll = activity.mapView.getMap().getMapStatus().target;
		activity.selectedLongitude = ll.longitude;
		activity.selectedLatitude = ll.latitude;
		activity.selectedAddress = result.getAddress(); 
		TextView tv = ((TextView) activity.infoView.findViewById(R.id.location));
    	tv.setText(result.getAddress());
		TimerTask task = new InfoWindowTimerTask(this);
		Timer timer = new Timer();
		timer.schedule(task, 300);
	}
}
