/*
 * Shares the app. The message is a fixed line followed by the download address, the address is
 * also passed on its own, and the icon resource id is passed as a string.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;

class ShareAppClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ShareAppClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        String downloadUrl = MyApp.initApp().downloadUrl;
        MyApp.initApp().shareManager.share(this.activity, MyApp.initApp().shareTitle, "最靠谱的出行工具，公交一族出行必备，快来下载吧！\n" + downloadUrl, String.valueOf(R.drawable.icon), downloadUrl);
    }
}
