package com.evnebex.bybus.bus.busline;

import android.content.Context;
import android.os.Bundle;

import com.evnebex.bybus.bus.busstation.BusStationHistory;
import com.evnebex.bybus.bus.busstation.BusStationQueryResultActivity;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lines through a tapped stop: saved in the station history and shown on the station result
 * screen, one row per line name. No lines shows "暂无查询结果!".
 */
class StationLineCallback extends BaseStore {
	final BusStationAdapter adapter;
	private final String stationName;
	private final String stationId;

	StationLineCallback(BusStationAdapter adapter, Context context, String hint, String stationName, String stationId) {
		super(context, hint);
		this.adapter = adapter;
		this.stationName = stationName;
		this.stationId = stationId;
	}

	@Override
	public void onSuccess(Object response) {
		List lineList = (List) ((Map) ((ApiResponse) response).getBody()).get("lineList");
		if (lineList == null || lineList.size() == 0) {
			ToastUtil.showMessage(adapter.context, "暂无查询结果!");
			return;
		}
		String cityCode = UserApp.getInstance().getCityCode();
		BusStationHistory history = new BusStationHistory();
		history.setId(BusLineKeyHelper.buildKey(cityCode, stationName, "0"));
		history.setCity(cityCode);
		history.setMemo(cityCode);
		history.setParam1(stationId);
		history.setName(stationName);
		history.setQueryTime(DrawableUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		history.save();
		// The first row of each line name is kept, in the reply's order.
		List lines = new ArrayList();
		Set names = new HashSet();
		for (Object line : lineList) {
			if (names.add(((Map) line).get("line_name"))) {
				lines.add(line);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("lineList", (Serializable) lines);
		bundle.putString("station", stationName);
		UserApp.startActivityDirect(adapter.context, BusStationQueryResultActivity.class, false, bundle);
	}

	@Override
	public void onResult(String resultCode, String errMsg) {
		ToastUtil.showMessage(adapter.context, errMsg);
	}
}
