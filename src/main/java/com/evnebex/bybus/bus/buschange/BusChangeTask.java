/*
 * Supplies the route page's share and favourite data. The share text comes straight from the page,
 * while saveFavorite turns the page's start and end names and coordinates into a named favourite,
 * stores it under the app's city id and returns its name. The page's fields are read at call time,
 * so they must be set before either call.
 */
package com.evnebex.bybus.bus.buschange;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.BusFavoriteHelper;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.ShareContentProvider;
import com.evnebex.core.user.UserApp;

import org.json.JSONException;
import org.json.JSONObject;

class BusChangeTask implements ShareContentProvider {
    final BusChangeRouteMapController page;
    
    BusChangeTask(BusChangeRouteMapController page) {
        this.page = page;
    }
    @Override
    public String getType() {
        return "BUSCHANGE";
    }

    @Override
    public String saveFavorite(int kind) {
        String startName = page.startName, endName = page.endName;
        // A start name equal to one of the two literal names or to any of the three string
        // resources becomes the current city. The end name, below, becomes the current address
        // instead. Any other name passes through unchanged.
        if (page.startName.equals("地图上的点"))
            startName = BusChangeConstants.currentCity;
        else
            if (page.startName.equals("我的位置"))
                startName = BusChangeConstants.currentCity;
            else
                if (page.startName.equals(page.activity.getResources().getString(R.string.mylocation))||
                    page.startName.equals(page.activity.getResources().getString(R.string.reverse_switch))||
                    page.startName.equals(page.activity.getResources().getString(R.string.seek_switch))) 
                    startName = BusChangeConstants.currentCity;
        
        if (page.endName.equals("地图上的点"))
            endName = BusChangeConstants.currentAddress;
        else
        if (page.endName.equals("我的位置"))
            endName = BusChangeConstants.currentAddress;
        else
            if (page.endName.equals(page.activity.getResources().getString(R.string.mylocation)) || 
                page.endName.equals(page.activity.getResources().getString(R.string.reverse_switch)) ||
                page.endName.equals(page.activity.getResources().getString(R.string.seek_switch)))
                endName = BusChangeConstants.currentAddress;

        // Only the first match of the province name, then of the full city name, is removed from
        // each side. With province P and city C, the start PCNorth Gate becomes North Gate.
        startName = startName.replaceFirst(UserApp.getInstance().getProvinceName(),"");
        startName = startName.replaceFirst(UserApp.getInstance().getCityAllName(),"");
        endName = endName.replaceFirst(UserApp.getInstance().getProvinceName(),"");
        endName = endName.replaceFirst(UserApp.getInstance().getCityAllName(),"");
        // Start A and end B give the name A--B, which is both the favourite's title and the return
        // value.
        String name = startName+ "--" +endName;
        
        JSONObject content = new JSONObject();
        try {
            // Type 1, both names and both coordinates (millionths of a degree) form the favourite's JSON payload.
            content.put("type", 1);
            content.put("from",startName );
            // The cast truncates the scaled degrees to an int: a latitude of 30.5 is stored as
            // 30500000, and a longitude of 120.25 as 120250000.
            content.put("fromLat", (int) (page.startLat * 1E6));
            content.put("fromLng", (int) (page.startLng * 1E6));
            content.put("to",endName );
            content.put("toLat", (int) (page.endLat * 1E6));
            content.put("toLng", (int) (page.endLng * 1E6));
        } catch (JSONException e) {
            // A JSON error is only printed, and the favourite is still saved with whatever keys
            // were put before it.
            e.printStackTrace();
        }
        
        //保存到收藏
        new BusFavoriteHelper(page.activity).addFavorite(MyApp.initApp().getCityId(), name, String.valueOf(content));
        return name;
    }

    @Override
    public String getShareText() {
        return page.shareText;
    }

    @Override
    public String getCorrectParam(int kind) {
        return "";
    }

    @Override
    public int getShareMode() {
        return 2;
    }   
}
