/*
 * Receives the user's favorites list and keeps only entries whose line_info type is missing or
 * "2". It shows the remaining names in a favorite-selection dialog, and the listener passed in
 * receives the user's pick. On failure the server message is toasted.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.Context;

import com.evnebex.common.favorite.FavoriteDialog;
import com.evnebex.common.favorite.OnFavoriteSelectedListener;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonMapParser;
import com.evnebex.core.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取线路收藏列表回调
 * 
 * @ClassName: BellBusLineFavoriteCallback
 */
class BellBusLineFavoriteCallback extends BaseStore {
	
	final BellBusLineActivity activity;
	private final OnFavoriteSelectedListener callback;

	BellBusLineFavoriteCallback(BellBusLineActivity activity, Context c, OnFavoriteSelectedListener callback) {
		super(c);
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		handleFavoriteResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorCd, String errorM) {
		ToastUtil.show(activity, errorM);
	}

	public void handleFavoriteResult(ApiResponse resp) {
		List list = (List) resp.getBody();
		// When an entry is removed, i-- compensates, so the element that shifts into slot i is
		// still checked.
		for (int i = 0; i < list.size(); i++) {
			Map bellinfo = (Map) list.get(i);
			Map lineinfo = new HashMap();
			JsonMapParser parser = new JsonMapParser();
			try {
				JSONObject obj = new JSONObject(bellinfo.get("line_info").toString());
				parser.parse(obj, lineinfo);
				String type = (String) lineinfo.get("type");
				// Any type other than "2" is removed. An entry whose line_info fails to parse hits
				// the catch before the removal, so it stays in the list.
				if(type==null||"2".equals(type)) continue;
				list.remove(i);
				i--;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// If the list is empty after filtering, only a toast is shown and no dialog opens.
		if (list.size() == 0) {
			ToastUtil.show(getContext(), "收藏夹没有数据!");
			return;
		}
		// Names come from each remaining entry's "name" key, in list order, which is also the
		// order shown in the dialog.
		String[] result = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = (String) ((Map) list.get(i)).get("name");
		}
		FavoriteDialog.showSelectDialog(activity, null, "BUSLINE", UserApp.getInstance().getUserID(), callback, result); // 从收藏夹中选择线路
	}
}
