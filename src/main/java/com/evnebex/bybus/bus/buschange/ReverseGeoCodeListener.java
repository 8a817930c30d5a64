/*
 * Receives reverse-geocode results for the map centre. It closes the progress dialog, writes the
 * address into the header view with "longitude,latitude" as its tag, and 300 ms later asks the
 * handler to redraw the info window. Forward geocode results are ignored.
 */
package com.evnebex.bybus.bus.buschange;

import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evnebex.bybus.R;
import com.evnebex.common.progress.ProgressDialogHelper;

import java.util.Timer;
import java.util.TimerTask;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
	
	final SelectMyHomeActivity activity;
	
	ReverseGeoCodeListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		ProgressDialogHelper.dismiss();
		// A null result only shows a toast; the header keeps its previous address and tag.
		if (result == null) {
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		} else {
			MapStatus mapStatus = this.activity.mapView.getMap().getMapStatus();
			TextView myAddress = (TextView) this.activity.headerView.findViewById(R.id.mySelectedPoint);
			myAddress.setText(result.getAddress());
			// The coordinates come from the current map centre, not from the result. For example,
			// a centre at lat 30.1, lng 120.2 gives the tag "120.2,30.1".
			myAddress.setTag(mapStatus.target.longitude + "," + mapStatus.target.latitude);
			TimerTask task = new DelayedInfoWindowTask(this);
			// A new Timer is created for each result. Its task only posts a message, so the map
			// work happens in the handler.
			new Timer().schedule(task, 300);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Not implemented
	}

}
