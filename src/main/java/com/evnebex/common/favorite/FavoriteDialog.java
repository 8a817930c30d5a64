/*
 * Shows the given names as a list dialog and reports the tapped one to the listener; a cancel
 * button closes it.
 */
package com.evnebex.common.favorite;

import android.app.Activity;
import android.content.DialogInterface;

import com.evnebex.core.user.UserApp;

/**
 * Lists the user's favourites of one type (e.g. "BUSLINE") by name; a tap hands the picked one to
 * the listener.
 */
public class FavoriteDialog {

	public static void showSelectDialog(Activity activity, String title, String type, String userId,
			final OnFavoriteSelectedListener listener, final String[] names) {
		UserApp.createAlertBuilder(activity).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes names, so the item holds only the tapped name.
				listener.onSelected(new FavoriteItem(names[which]));
			}
		}).setNegativeButton("取消", null).show();
	}
}
