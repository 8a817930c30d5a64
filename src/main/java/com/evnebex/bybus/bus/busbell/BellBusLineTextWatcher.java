/*
 * Shows the clear button while the keyword box has text and hides it when the box is empty.
 */
package com.evnebex.bybus.bus.busbell;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the keyword box has text.
 */
class BellBusLineTextWatcher implements TextWatcher {
	private final BellBusLineActivity activity;

	BellBusLineTextWatcher(BellBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, including a programmatic clear, so emptying the box always
		// hides the button.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
