package com.evnebex.common.share;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The share popup helper under the name the transfer route screen uses; shareView is its share
 * button.
 */
public class ShareHelper extends SharePopupHelper {
	public View shareView;

	@Override
	public void setup(Activity activity, View popupView, PopupWindow popup,
			ShareContentProvider provider, Class loginActivity) {
		super.setup(activity, popupView, popup, provider, loginActivity);
		shareView = shareButton;
	}
}
