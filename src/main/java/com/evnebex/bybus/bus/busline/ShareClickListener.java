/*
 * Dismisses the popup, takes the share text from infoProvider, and passes it with the app's title,
 * default icon resource id as a string, and download URL to the share manager.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;

class ShareClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	ShareClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		if (presenter.popupWindow != null){
			presenter.popupWindow.dismiss();
		}
		//分享
		String srtLine = presenter.infoProvider.getShareText();
		MyApp.initApp().shareManager.share(presenter.activity, MyApp.initApp().shareTitle, srtLine, String.valueOf(R.drawable.icon_share_icon_default), MyApp.initApp().downloadUrl);
	}
}
