/*
 * Shows unused tickets in a list with an edit toggle. MyNoUseTicketPresenter holds the ticket list
 * and edit mode and gets this activity after the views are bound. Each resume refreshes the
 * tickets, and Back leaves edit mode before it closes the screen.
 */
package com.evnebex.bybus.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class MyNoUseTicketActivity extends BaseActivity {

	protected ListView ticketList;
	protected ImageButton backButton, editButton;
	protected RelativeLayout emptyLayout;

	protected MyNoUseTicketPresenter ticketHelper = new MyNoUseTicketPresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_my_ticket);

		initViews();
		this.ticketHelper.init(this);
	}

	private void initViews() {
		this.ticketList = (ListView) findViewById(R.id.account_ticket_list_view_list);
		this.backButton = (ImageButton) findViewById(R.id.common_back_button);
		this.editButton = (ImageButton) findViewById(R.id.account_ticket_edit);
		this.emptyLayout = (RelativeLayout) findViewById(R.id.common_empty_data);
	}

	/**
	 * Back on key-up leaves edit mode and redraws the tickets without edit controls. Only outside
	 * edit mode does it close the screen.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (this.ticketHelper.editMode) {
				this.editButton.setBackgroundResource(R.drawable.main_edit);
				this.ticketHelper.editMode = false;
				this.ticketHelper.setTickets(this.ticketHelper.ticketList,
						false);
				return true;
			} else {
				// Finishes without consuming the event, so it still reaches
				// super.dispatchKeyEvent.
				finish();
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on every resume, including the first one after onCreate.
		this.ticketHelper.refreshTickets();
	}
}
