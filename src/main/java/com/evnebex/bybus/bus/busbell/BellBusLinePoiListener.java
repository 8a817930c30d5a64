/*
 * Handles a map POI search for a line. Every bus-line result appends its uid and a comma to the
 * activity's uid field, and the last match's name, cut before any "(", is passed to
 * onLineSelected. With no result or no bus line, the progress dialog is dismissed and a toast is
 * shown.
 */
package com.evnebex.bybus.bus.busbell;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.progress.ProgressDialogHelper;

import java.util.List;

/**
 * 线路POI搜索监听
 * 
 * @ClassName: BellBusLinePoiListener
 * 
 */
class BellBusLinePoiListener implements OnGetPoiSearchResultListener {
	final BellBusLineActivity activity;

	BellBusLinePoiListener(BellBusLineActivity activity) {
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
		String busLineName = "";
		List<PoiInfo> allPoi = res.getAllPoi();
		if (allPoi != null) {
			// The loop has no break. If two bus lines match, uid ends up as both uids with
			// trailing commas, e.g. "a,b,", and the second line's name is used.
			for (int i = 0, size = allPoi.size(); i < size; i++) {
				if (PoiInfo.POITYPE.BUS_LINE == allPoi.get(i).type) { // 只要公交信息
					poiInfo = allPoi.get(i);
					busLineName = poiInfo.name;
					MyApp.logMessage("线路名：" + poiInfo.name);
					activity.uid += poiInfo.uid + ",";
				}
			}
		}
		if (busLineName != null && (busLineName.indexOf("(") > -1)) {
			// 只取括号外部的字符
			busLineName = busLineName.substring(0, busLineName.indexOf("("));
		}
		// The name is trimmed before this null check, but it is only used when a bus line was
		// found.
		if (poiInfo == null) {
			ProgressDialogHelper.dismiss();
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		activity.onLineSelected(busLineName);
	}
}
