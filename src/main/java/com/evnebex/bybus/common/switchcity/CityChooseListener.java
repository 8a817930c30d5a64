/*
 * Handles a tap on one city in the city list and returns that city to whoever opened the list. It
 * reads the city's id, name and area code from the item's map, using one set of keys when the
 * main-city flag is non-empty and another set otherwise. Flags on the hosting activity's
 * controller pick the outcome: a result with code 100 for a start city, 101 for an end city, or,
 * for the main city, saving the city, setting it on the controller and reloading the service list.
 * Each matching branch also finishes the activity.
 */
package com.evnebex.bybus.common.switchcity;

import android.content.Intent;
import android.view.View;

import com.evnebex.bybus.main.ServiceListLoader;
import com.evnebex.core.user.UserApp;

import java.util.Map;

/**
 * 开通城市项的点击事件监听
 * @class CityChooseListener
 */
class CityChooseListener implements View.OnClickListener {
    final CityListAdapter host;
	private final Map cityInfo;

    /**
     * 构造函数
     * @param adapter
     * @param cityInfo
     */
    CityChooseListener(CityListAdapter adapter, Map cityInfo) {
        this.host = adapter;
        this.cityInfo = cityInfo;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        try {
            String cityId, areaName, areaCode;
            // A non-empty mainCityFlag switches to the area_id, another_name and 区号 keys; any
            // other value, including null, uses id, areaname and areacode.
            if (host.activity.controller.mainCityFlag != null && !host.activity.controller.mainCityFlag.equals("")) {
                cityId = (String) cityInfo.get("area_id");
                areaName = (String) cityInfo.get("another_name");
                areaCode = (String) cityInfo.get("区号");
            } else {
                cityId = (String) cityInfo.get("id");
                areaName = (String) cityInfo.get("areaname");
                areaCode = (String) cityInfo.get("areacode");
            }
            // The three flag checks are independent, so each one that matches runs; when two
            // results are set, the later setResult call replaces the earlier one.
            if (host.activity.controller.startCityFlag != null && host.activity.controller.startCityFlag.equals("startCity")) {
                Intent intent = new Intent();
                intent.putExtra("cityid", cityId);
                intent.putExtra("startCityName", areaName);
                host.activity.setResult(100, intent);
                host.activity.finish();
            }
            if (host.activity.controller.endCityFlag != null && host.activity.controller.endCityFlag.equals("endCity")) {
                Intent intent = new Intent();
                intent.putExtra("cityid", cityId);
                intent.putExtra("endCityName", areaName);
                host.activity.setResult(101, intent);
                host.activity.finish();
            }
            // The city id is stored on UserApp before ServiceListLoader runs, so the reload can
            // use the new city.
            if (host.activity.controller.mainCityFlag != null && host.activity.controller.mainCityFlag.equals("mainCity")) {
                UserApp.getInstance().setCityId(cityId);
                host.activity.controller.setCity(areaName, areaCode);
                ServiceListLoader.loadServiceList(host.activity);
                host.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as an unchecked exception, for example a ClassCastException
            // when a map value is not a String.
            throw new RuntimeException("选择城市失败");
        }
    }
}
