/*
 * Network callback for the offline city list request. On success it rebuilds the presenter's
 * shared cityItems list from the response body, tagging each city map with a first-letter key,
 * then refreshes statuses and saves the list. On an error result it toasts the server message and
 * closes the activity.
 */
package com.evnebex.common.set;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

class CityListCallback extends BaseStore {
    final OfflineCityPresenter controller;

    CityListCallback(OfflineCityPresenter controller, Context context, boolean keepActivity) {
        super(context, keepActivity);
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object entity) {
        handleCityList((ApiResponse) entity);
    }

    @Override
    public void onResult(String code, String msg) {
        ToastUtil.show(controller.activity, msg);
        controller.activity.finish();
    }

    public void handleCityList(ApiResponse response) {
        Map<String, Object> body = (Map<String, Object>) response.getBody();
        List<Object> cityItemsAll = null;
        if (body.get("cityList") != null) {
            cityItemsAll = (List<Object>) body.get("cityList");
        }
        int size = cityItemsAll == null ? 0 : cityItemsAll.size();
        // Clearing first makes a repeated response replace the list instead of appending to it;
        // with no cityList key the list stays empty.
        controller.cityItems.clear();
        for (int i = 0; i < size; i++) {
            Map<String, Object> cityMap = (Map<String, Object>) cityItemsAll.get(i);
            // The Letter entry is derived from each city's another_name and later drives section
            // headers and letter jumps in the list adapter.
            cityMap.put("Letter",
                    controller.getFirstLetter(((String) cityMap.get("another_name")).toString()));
            controller.cityItems.add(cityMap);
        }

        // An absent cityList skips the status refresh and the save and only toasts, while an empty
        // list still counts as present.
        if (cityItemsAll != null) {
            controller.updateCityStatus();
            controller.saveCityList(controller.cityItems);
        } else {
            ToastUtil.show(controller.activity, "暂无城市列表");
        }
    }
}
