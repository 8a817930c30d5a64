/*
 * Shares the station's line list. It dismisses the controller's popup if open, builds the text
 * from the provider, and hands it to the app's share manager with the city name, the share icon's
 * resource id as a string and the app's download URL.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.ShareContentProvider;

class ShareClickListener implements android.view.View.OnClickListener {
    final ResultController controller;
    private final ShareContentProvider provider;

    ShareClickListener(ResultController resultController, ShareContentProvider provider) {
        controller = resultController;
        this.provider = provider;
    }

    public void onClick(View view) {
        if (controller.popup != null) {
            controller.popup.dismiss();
        }

        String content = this.provider.getShareText();
        MyApp.getInstance().shareManager.share(controller.activity,
                MyApp.getInstance().cityName, content,
                String.valueOf(R.drawable.share_icon), MyApp.getInstance().downloadUrl);
    }
}
