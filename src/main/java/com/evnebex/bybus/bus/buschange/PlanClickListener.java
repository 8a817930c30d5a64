package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.ShareContentProvider;

//分享
class PlanClickListener implements View.OnClickListener {
    final BusChangeRouteMapController page;
    private final ShareContentProvider planSource;

    PlanClickListener(BusChangeRouteMapController page, ShareContentProvider planSource) {
        this.page = page;
        this.planSource = planSource;
    }

    /**
     * Closes the page's popup first, if there is one. The share title comes from the provider's
     * getShareText(), and the image is the app icon's resource id as a string.
     */
    @Override
    public void onClick(View v) {
        if (page.popupWindow != null)
            page.popupWindow.dismiss();
        
        String streetName = planSource.getShareText();
        MyApp.initApp().shareManager.share(page.activity, MyApp.initApp().shareTitle, 
                streetName, String.valueOf(R.drawable.app_icon), 
                MyApp.initApp().downloadUrl);
    }
}
