/*
 * Adds request, which passes its arguments unchanged to the inherited showChoices, so the dialog
 * and its callbacks behave the same.
 */
package com.evnebex.core.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.evnebex.core.dialog.ChoiceListener;

/** The chooser of core.dialog.PermissionRequester under the name PhotoHelper uses. */
public class PermissionRequester extends com.evnebex.core.dialog.PermissionRequester {

	public static void request(Activity activity, String title, String[] items,
			DialogInterface.OnCancelListener cancelListener, ChoiceListener listener) {
		showChoices(activity, title, items, cancelListener, listener);
	}
}
