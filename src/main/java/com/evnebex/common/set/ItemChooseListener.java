/*
 * Item handler of the link-choice dialog: the tapped index selects an address from the activity's
 * pageTitles, which is opened before the dialog closes.
 */
package com.evnebex.common.set;

import android.content.DialogInterface;

import com.evnebex.core.utils.DrawableUtils;

class ItemChooseListener implements DialogInterface.OnClickListener{
	final ShowItemsClickListener chooser;
	ItemChooseListener(ShowItemsClickListener ctrl) {
		chooser = ctrl;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list has the two entries of SettingsController.items, so which is 0 or 1.
		DrawableUtils.openUrl(chooser.owner.activity, chooser.owner.activity.pageTitles[which]);
		dialog.dismiss();						
	}
}
