/*
 * All three TextWatcher hooks have empty bodies, so edits to the contact field trigger no check,
 * count or save as they happen.
 */
package com.evnebex.bybus.bus.busstation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the contact field of the correction screen; the typed text is read only on submit.
 */
class ContentWatcher implements TextWatcher {

    final BusStationCorrectActivity activity;

    ContentWatcher(BusStationCorrectActivity activity) {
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
    }
}
