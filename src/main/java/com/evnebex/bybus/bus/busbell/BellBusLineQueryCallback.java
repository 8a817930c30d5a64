/*
 * Handles the real-time line query reply in two phases, chosen by the activity's queried flag.
 * While the flag is set, it builds a direction dialog from the returned line name. Picking a
 * direction clears the flag and sends a new query, whose reply carries real-time data. If buses
 * are running, it gathers station names and returns them with the line name, direction and uids as
 * result code 555. It then saves a history entry and finishes the screen. Any exception is sent to
 * the crash agent.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.evnebex.bybus.bus.busline.BusLineHistory;
import com.evnebex.bybus.bus.busline.BusLineKeyHelper;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;
import com.testin.agent.TestinAgent;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 线路实时数据回调
 * 
 * @ClassName: BellBusLineQueryCallback
 */
class BellBusLineQueryCallback extends BaseStore {
	final BellBusLineActivity activity;

	BellBusLineQueryCallback(BellBusLineActivity activity, Context c,
		String message) {
		super(c, message);
		this.activity = activity;

	}

	/**
	 * 处理查询到的结果
	 */
	public void handleLineResult(ApiResponse resp) {
		Map m = (Map) resp.getBody();
		// A null body returns silently, with no toast.
		if (m == null) {
			return;
		}
		try {
			if (activity.queried) {
				String lineName = m.get("lineName").toString();
				activity.directionNames = activity.getDirectionNames(lineName);
				AlertDialog.Builder builder = UserApp
						.createAlertBuilder(activity);
				builder.setTitle("选择路线方向");
				// 设置单选列表项
				builder.setSingleChoiceItems(activity.directionNames, 0,
						new BellBusLineDirectionListener(this));
				builder.create().show();
			} else {
				List realTimes = (List) m.get("busRealTime");
				// An empty busRealTime list means no real-time service, so only a toast is shown
				// and the screen stays open.
				if (realTimes.size() > 0) { // 该线路已开通实时公交
					List<Map> stations = (List<Map>) m.get("stationsList");
					// If no stations come back, results keeps its earlier contents because it is
					// cleared only inside this branch.
					if (stations.size() > 0) { // 采集到站点
						activity.results.clear();
						for (int i = 0; i < stations.size(); i++) {
							Map Station = (Map) stations.get(i);
							String sname = Station.get("sname").toString();
							activity.results.add(sname);
						}
					}
					activity.lastQuery = m.get("infoName").toString();
					// Full-width brackets become ASCII ones, e.g. "1路（东）" becomes "1路(东)", so the
					// name matches the "(" handling used elsewhere in this package.
					activity.lastQuery = activity.lastQuery.replaceAll("（",
							"(");
					activity.lastQuery = activity.lastQuery.replaceAll("）",
							")");
					Intent intent = new Intent();
					intent.putExtra("busName", activity.lastQuery);
					intent.putExtra("queryDir", activity.queryDirection);
					intent.putExtra("uid", activity.uid);
					intent.putExtra("realTimeStation",
							(Serializable) activity.results);
					// The result is returned with code 555 and the extras busName, queryDir, uid
					// and realTimeStation.
					activity.setResult(555, intent);
					BusLineHistory h = new BusLineHistory();

					// The history key is built from the city code, the line name and a fixed "0".
					// The city code also fills memo and city.
					h.setId(BusLineKeyHelper.buildKey(UserApp.getInstance().getCityCode(), activity.lastQuery, "0"));
					h.setMemo(UserApp.getInstance().getCityCode());
					h.setCity(UserApp.getInstance().getCityCode());
					h.setName(activity.lastQuery);
					h.setQueryTime(DrawableUtils.formatDate(new Date(),
						"yyyy-MM-dd HH:mm:ss"));
					h.save();
					activity.finish();
				} else {
					ToastUtil.showLong(activity, "该线路还没开通实时公交！");
				}
			}
		} catch (Exception e) {
			TestinAgent.uploadException(activity.getApplicationContext(),
				e.getMessage(), e);
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleLineResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorCd, String errorM) {
		// 显示错误提示信息
		ToastUtil.show(getContext(), errorM);
	}
}
