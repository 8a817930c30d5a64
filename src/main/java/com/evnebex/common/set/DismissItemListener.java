/*
 * Negative-button handler of the link-choice dialog built by ShowItemsClickListener; a click only
 * dismisses that dialog.
 */
package com.evnebex.common.set;

import android.content.DialogInterface;

class DismissItemListener implements DialogInterface.OnClickListener{
	final ShowItemsClickListener owner;
	DismissItemListener(ShowItemsClickListener ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
