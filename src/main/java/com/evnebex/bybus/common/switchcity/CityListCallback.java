/*
 * Receives the reply to the city-list request sent by SwitchCityController.bind and fills the
 * screen's list from it. The hint goes to BaseStore unchanged.
 */
package com.evnebex.bybus.common.switchcity;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;
import java.util.List;

/**
 * Shows the opened cities from the reply's cityList; a failed request shows the server message.
 */
class CityListCallback extends BaseStore {
	final SwitchCityController controller;

	CityListCallback(SwitchCityController controller, Context context, String hint) {
		super(context, hint);
		this.controller = controller;
	}

	@Override
	public void onSuccess(Object response) {
		// The list is kept on the controller as well as in the adapter, because setCity later
		// searches these same entries.
		controller.cityList = (List) ((Map) ((ApiResponse) response).getBody()).get("cityList");
		controller.activity.cityListView.setAdapter(new CityListAdapter(controller.activity, controller.cityList));
	}

	@Override
	public void onResult(String resultCode, String resultMsg) {
		ToastUtil.showMessage(controller.activity, resultMsg);
	}
}
