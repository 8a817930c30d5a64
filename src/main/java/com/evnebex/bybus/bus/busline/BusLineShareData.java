/*
 * Supplies a bus line's favourite record, share text and correction title to the sharing framework
 * under the type "BUSLINE". It reads everything from the presenter and from the activity's
 * rendered text views. In both saveFavorite and getCorrectParam, the line name is customLineName
 * when that is non-empty and busName otherwise.
 */
package com.evnebex.bybus.bus.busline;

import com.evnebex.bybus.bus.BusFavoriteHelper;
import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.ShareContentProvider;
import com.evnebex.core.user.UserApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享数据提供者
 */
class BusLineShareData implements ShareContentProvider {
    final BusLinePresenter controller;

    BusLineShareData(BusLinePresenter controller) {
        this.controller = controller;
    }

    @Override
    public String getType() {
        return "BUSLINE";
    }

    @Override
    public String saveFavorite(int id) {
        String line = "";
        if (controller.customLineName != null && controller.customLineName.length() > 0) {
            line = controller.customLineName;
        } else {
            line = controller.busName;
        }

        // Times and price are read back from the visible TextViews, so they reflect only what
        // showParsedLine last displayed.
        String beginTime = controller.activity.serviceTimeText.getText().toString();
        // Keeps the text after the full-width colon as the time range, e.g. "06:00 - 22:00"; it is
        // empty when the line has no times.
        beginTime = beginTime.substring(beginTime.indexOf("：") + 1);

        String priceStr = controller.activity.ticketPriceText.getText().toString();

        JSONObject favObj = new JSONObject();
        try {
            // "06:00 - 22:00" gives begin "06:00" and end "22:00"; text without "-" stores only
            // begin.
            String[] timeRange = beginTime.split("-");
            if (timeRange.length > 0) {
                favObj.put("begin", timeRange[0].trim());
                if (timeRange.length > 1)
                    favObj.put("end", timeRange[1].trim());
            }
            // Price is stored only when the label contains a full-width colon; for example,
            // "票价：2元" stores "2元".
            String[] priceRange = priceStr.split("：");
            if (priceRange.length > 1)
                favObj.put("price", priceRange[1]);

            favObj.put("type", 2);
            favObj.put("from", controller.startStation);
            favObj.put("to", controller.endStation);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The favourite is keyed by the current city id and the line name, and the same name is
        // returned to the caller.
        BusFavoriteHelper favDb = new BusFavoriteHelper(controller.activity);
        favDb.addFavorite(MyApp.initApp().getCityId(), line, String.valueOf(favObj));
        return line;
    }

    @Override
    public String getShareText() {
        String routeInfo = "";

        // A cached line's route info is preferred. Otherwise the text is built as customLineName +
        // " 途经: " followed by the comma-joined station names, for example "X 途经: A,B,C".
        BusLineKeyHelper lineKey = controller.loadLineFromCache();

        if (lineKey != null) {
            routeInfo = lineKey.getRouteInfo();
        } else {
            routeInfo = controller.customLineName + " 途经: ";
            if (controller.stations != null) {
                for (int i = 0; i < controller.stations.size(); i++) {
                    BusStopInfo station = (BusStopInfo) controller.stations.get(i);
                    if (i > 0) {
                        routeInfo += ",";
                    }
                    routeInfo += station.stationName;
                }
            }
        }
        return routeInfo;
    }

    @Override
    public int getShareMode() {
        return 1;
    }

    @Override
    public String getCorrectParam(int id) {
        String title = "";

        if (controller.customLineName != null && controller.customLineName.length() > 0) {
            // The city name and the line name are joined with no separator.
            title = UserApp.getInstance().getCityName() + controller.customLineName;
        } else {
            title = UserApp.getInstance().getCityName() + controller.busName;
        }

        return title;
    }
}
