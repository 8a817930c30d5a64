/*
 * On click, sends a text share through the app-wide ShareHelper with its wxApi. The text is the
 * share_content string, a newline, a download-address label and MyApp's downloadUrl.
 */
package com.evnebex.bybus.main;

import android.view.View;

import com.evnebex.bybus.R;

/**
 * 分享按钮点击事件监听
 *
 */
class GuideShareClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideShareClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyApp.initApp().shareManager.sendText(
                MyApp.initApp().shareManager.wxApi, activity.getString(R.string.share_content) + "\n下载地址："
                        + MyApp.initApp().downloadUrl, true);
    }
}
