/*
 * Closes the route popup if it is open, then hands the provider's share text to the app's share
 * manager, together with the shared title, the icon and the download URL.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.ShareContentProvider;

class ShareRouteClickListener implements View.OnClickListener {
	final BusChangeRouteActivity activity;
	private final ShareContentProvider shareProvider;

	ShareRouteClickListener(BusChangeRouteActivity activity,
			ShareContentProvider shareHelper) {
		this.activity = activity;
		this.shareProvider = shareHelper;
	}

	@Override
	public void onClick(View v) {
		if (activity.routePopup != null)
			activity.routePopup.dismiss();

		String text = shareProvider.getShareText();

		// The icon is passed as the drawable's resource id written as a decimal string.
		MyApp.getInstance().shareManager.share(activity, MyApp.getInstance().shareTitle, text,
				String.valueOf(R.drawable.share_icon), MyApp.getInstance().downloadUrl);

	}
}
