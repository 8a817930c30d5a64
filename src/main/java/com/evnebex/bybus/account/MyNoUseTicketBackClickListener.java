/*
 * Back-button handler. In selection mode it restores the share button's background, turns editMode
 * off and rebuilds the list with checking off, keeping the screen open. Otherwise it finishes the
 * activity.
 */
package com.evnebex.bybus.account;

import android.view.View;

import com.evnebex.bybus.R;

class MyNoUseTicketBackClickListener implements View.OnClickListener {
	final MyNoUseTicketPresenter presenter;

	MyNoUseTicketBackClickListener(MyNoUseTicketPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		if (presenter.editMode) {
			presenter.activity.editButton.setBackgroundResource(R.drawable.selector_share_btn1);
			presenter.editMode = false;
			// The same ticketList is reused, so the displayed tickets stay the same and only the
			// check state is dropped.
			presenter.setTickets(presenter.ticketList, false);
		} else {
			presenter.activity.finish();
		}
	}
}
