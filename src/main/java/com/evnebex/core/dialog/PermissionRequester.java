/*
 * Builds the dialog through UserApp.createAlertBuilder and shows it at once; an item tap closes
 * the dialog, so the listener runs once per showing, and cancelListener runs only when the dialog
 * is cancelled, e.g. by Back.
 */
package com.evnebex.core.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.evnebex.core.user.UserApp;

/** A dialog listing items; the index of the item tapped goes to the ChoiceListener. */
public class PermissionRequester {

	public static void showChoices(Activity activity, String title, String[] items,
			DialogInterface.OnCancelListener cancelListener, final ChoiceListener listener) {
		UserApp.createAlertBuilder(activity).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onShareChoice(which);
					}
				}).setOnCancelListener(cancelListener).show();
	}
}
