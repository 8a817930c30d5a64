/*
 * Once the map has loaded, it draws the markers only if the application has a location. Without
 * one it shows an error toast and draws nothing.
 */
package com.evnebex.bybus.bus.buschange;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

// 地图加载完毕后标记站点
class MapLoadedListener implements OnMapLoadedCallback {
    final IWhereMapActivity activity;

    MapLoadedListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if (MyApp.initApp().getLocation() != null) {
            activity.drawMarkers();
        } else {
            ToastUtil.showError(activity, "定位失败");
        }
    }    
}
