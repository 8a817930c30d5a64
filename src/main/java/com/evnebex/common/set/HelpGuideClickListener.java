/*
 * On click, opens the help guide page in ShowWebView, building its address from UserApp's server
 * address and the current screen width in pixels.
 */
package com.evnebex.common.set;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.evnebex.common.webview.ShowWebView;
import com.evnebex.core.user.UserApp;

class HelpGuideClickListener implements View.OnClickListener{
	final SettingsController owner;
	HelpGuideClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		DisplayMetrics metric = new DisplayMetrics();
		owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		String url = "http://"+UserApp.getServerAddress()+"/helpGuide.dc?width="+width;
		Bundle b = new Bundle();
		b.putString("title", "");
		b.putString("url", url);
		UserApp.startActivity(owner.activity, ShowWebView.class, false, b);
	}
}
