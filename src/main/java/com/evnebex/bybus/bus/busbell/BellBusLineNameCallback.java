/*
 * Handles the reply to a line-name lookup. It reads candidate names from the body's "name" list,
 * then opens a single-choice dialog when there are several, or selects the only one directly. An
 * empty body, a missing list or an empty list ends with a toast instead.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.AlertDialog;
import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 线路名称回调函数
 * 
 */
class BellBusLineNameCallback extends BaseStore {
	
	final BellBusLineActivity activity;

	BellBusLineNameCallback(BellBusLineActivity activity, Context c, String message) {
		super(c, message);
		this.activity = activity;
	}

	/**
	 * 处理查询到的结果
	 */
	public void handleLineNameResult(ApiResponse resp) {
		Map m = (Map) resp.getBody();
		// A missing or empty body shows the server's own message. The next two checks show fixed
		// notices instead.
		if (m == null || m.size() <= 0) {
			ToastUtil.show(getContext(), resp.getRespMessage());
			return;
		}
		if (m.get("name") == null) {
			ToastUtil.show(getContext(), "暂无数据！");
			return;
		}
		List list = (List) m.get("name");
		if (list == null || list.size() <= 0) {
			ToastUtil.show(getContext(), "暂无该线路的数据！");
			return;
		}
		String[] result = new String[list.size()];
		int index = 0;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Map data = (Map) iterator.next();
			// Each list item must be a map that holds "VALUE", and its string form becomes the
			// displayed name.
			result[index] = data.get("VALUE").toString();
			index++;
		}
		if (result.length > 1) {
			AlertDialog.Builder builder = UserApp.createAlertBuilder(activity);
			builder.setTitle("选择公交线路");
			// The first item starts checked. The tap goes to BellBusLineChoiceListener, which
			// indexes this same array.
			builder.setSingleChoiceItems(result, 0, new BellBusLineChoiceListener(this, result));
			builder.create().show();
		} else if(result.length == 1) {
			activity.onLineSelected(result[0]);
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleLineNameResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorCd, String errorM) {
		// 显示错误提示信息
		ToastUtil.show(getContext(), errorM);
	}
}
