package com.evnebex.common.share;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The share popup helper under the name the transfer map screen uses; planButton is its share
 * button.
 */
public class PopupMenuHelper extends SharePopupHelper {
	public View planButton;

	public void bind(Activity activity, View popupView, PopupWindow popup,
			ShareContentProvider provider, Class loginActivity) {
		setup(activity, popupView, popup, provider, loginActivity);
		planButton = shareButton;
	}
}
