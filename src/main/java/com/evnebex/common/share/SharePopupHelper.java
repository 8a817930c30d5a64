/*
 * Looks up the popup's buttons in popupView and attaches FavoriteClickListener to the favourite
 * one. Share and correction are left as public fields.
 */
package com.evnebex.common.share;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.evnebex.common.R;

/**
 * Finds the buttons of a share popup. The screen wires share and correction itself; the
 * favourite button is wired here and needs a logged-in user.
 */
public class SharePopupHelper {
	public View shareButton;
	public View correctButton;

	public void setup(Activity activity, View popupView, PopupWindow popup,
			ShareContentProvider provider, Class loginActivity) {
		shareButton = popupView.findViewById(R.id.popup_share);
		correctButton = popupView.findViewById(R.id.popup_correct);
		View favoriteButton = popupView.findViewById(R.id.popup_favorite);
		// A popup layout without a favourite button is allowed; shareButton and correctButton are
		// null when their views are missing.
		if (favoriteButton != null) {
			favoriteButton.setOnClickListener(new FavoriteClickListener(activity, popup,
					provider, loginActivity));
		}
	}
}
