/*
 * Handles the real-time bus reply for the bell service. It passes the busRealTime list to
 * updateRealTime, or shows a no-data toast through the service when the body is null. Failures
 * toast the server message.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 获取实时公交回调函数
 * 
 * @ClassName: BusBellRealTimeCallback
 * 
 */
class BusBellRealTimeCallback extends BaseStore {
	private final BusBellService service;

	BusBellRealTimeCallback(BusBellService service, Context context,
		boolean isShowLoadingDialog) {
		super(context, isShowLoadingDialog);
		this.service = service;
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorCd, String errorM) {
		// 显示错误提示信息
		ToastUtil.show(getContext(), errorM);
	}

	public void handleResult(ApiResponse resp) {
		Map map = (Map) resp.getBody();
		if (map == null) {
			ToastUtil.showLong(service, "该线路暂无数据！");
		} else {
			List list = (List) map.get("busRealTime");
			// updateRealTime gets null when the body exists but has no busRealTime key.
			service.updateRealTime(list);
		}
	}
}
