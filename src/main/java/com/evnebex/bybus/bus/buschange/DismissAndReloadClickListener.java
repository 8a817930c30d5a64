/*
 * Dismisses the given dialog first, then calls the presenter's showClearConfirm, so the old dialog
 * is gone before the next step runs.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Dialog;
import android.view.View;

class DismissAndReloadClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;
	private final Dialog dialog;

	DismissAndReloadClickListener(BusChangePresenter owner, Dialog dialog) {
		this.presenter = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		presenter.showClearConfirm();
	}
}
