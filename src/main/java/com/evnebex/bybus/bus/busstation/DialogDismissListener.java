/*
 * Closes the picker dialog it was built with when the dismiss button is tapped, leaving the
 * presenter's selected station as it was.
 */
package com.evnebex.bybus.bus.busstation;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    final BusStationQueryPresenter presenter;

    DialogDismissListener(BusStationQueryPresenter presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
