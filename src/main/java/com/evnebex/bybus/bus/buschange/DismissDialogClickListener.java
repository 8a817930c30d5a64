/*
 * Only dismisses the dialog it was built with; the presenter reference is stored, but the click
 * does nothing else.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;
	private final Dialog dialog;

	DismissDialogClickListener(BusChangePresenter owner, Dialog dialog) {
		this.presenter = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
