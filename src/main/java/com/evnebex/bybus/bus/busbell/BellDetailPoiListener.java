/*
 * Handles a map POI search on the detail screen. It takes the first bus-line result and starts a
 * bus-line search for its uid in the current city through the activity's busLineSearch. With no
 * result or no bus line, it dismisses the progress dialog and shows a toast.
 */
package com.evnebex.bybus.bus.busbell;

import android.widget.Toast;

import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.user.UserApp;

import java.util.List;

/**
 * @ClassName: BellDetailPoiListener
 */
class BellDetailPoiListener implements OnGetPoiSearchResultListener {
	
	final BellDetailActivity activity;

	BellDetailPoiListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult res) {
	}

	@Override
	public void onGetPoiResult(PoiResult res) {
		if (res == null) {
			ProgressDialogHelper.dismiss();
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		PoiInfo poiInfo = null;
		List<PoiInfo> allPoi = res.getAllPoi();
		if (allPoi != null) {
			for (int i = 0, size = allPoi.size(); i < size; i++) {
				if (PoiInfo.POITYPE.BUS_LINE == allPoi.get(i).type) { // 只要公交线路信息
					poiInfo = allPoi.get(i);
					MyApp.logMessage("线路名：" + poiInfo.name);
					BusLineSearchOption o = new BusLineSearchOption();
					o.city(UserApp.getInstance().getCityName());
					o.uid(poiInfo.uid);
					activity.busLineSearch.searchBusLine(o);
					// Only the first bus line is used; the break stops any further search
					// requests.
					break;
				}
			}
		}
		// On success the progress dialog is left open by this method, which dismisses it only on
		// this failure path.
		if (poiInfo == null) {
			ProgressDialogHelper.dismiss();
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		}
	}
}
