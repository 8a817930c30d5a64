/*
 * Wired by SharePopupHelper to a popup's favourite button; provider supplies the save and its
 * mode.
 */
package com.evnebex.common.share;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.evnebex.core.user.UserApp;

/**
 * Favourite button of a share popup: a guest is sent to the login screen, a logged-in user gets
 * the shown item saved.
 */
class FavoriteClickListener implements View.OnClickListener {
	private final Activity activity;
	private final PopupWindow popup;
	private final ShareContentProvider provider;
	private final Class loginActivity;

	FavoriteClickListener(Activity activity, PopupWindow popup, ShareContentProvider provider,
			Class loginActivity) {
		this.activity = activity;
		this.popup = popup;
		this.provider = provider;
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		// The popup is closed first in both cases, so it never stays over the login screen.
		popup.dismiss();
		if (UserApp.getInstance().isLogin()) {
			provider.saveFavorite(provider.getShareMode());
		} else {
			// No bundle is passed, so the login screen opens without extras and the favourite is
			// not saved on this tap.
			UserApp.startActivityDirect(activity, loginActivity, false, null);
		}
	}
}
