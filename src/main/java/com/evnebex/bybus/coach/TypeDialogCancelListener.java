/*
 * Closes the type dialog with no change: typeSelected, ticketTypeId, favourablePrice and the
 * totals keep their last values.
 */
package com.evnebex.bybus.coach;

import android.app.Dialog;
import android.view.View;

class TypeDialogCancelListener implements View.OnClickListener {
	final AirportExpressActivity activity;
	private final Dialog dialog;

	TypeDialogCancelListener(AirportExpressActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
