/*
 * Dismisses the given dialog, then starts MyHomeListActivity from the presenter's activity through
 * UserApp.startActivityDirect, with the flag true and no extras.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Dialog;
import android.view.View;

import com.evnebex.core.user.UserApp;

class DismissAndOpenHomeListClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;
	private final Dialog dialog;

	DismissAndOpenHomeListClickListener(BusChangePresenter owner, Dialog dialog) {
		this.presenter = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UserApp.startActivityDirect(presenter.activity, MyHomeListActivity.class, true,
				null);
	}

}
