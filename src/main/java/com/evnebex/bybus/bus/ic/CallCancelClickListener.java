/*
 * Negative-button handler for the call prompt shown by PoiMarkerClickListener; it only dismisses
 * the dialog and places no call.
 */
package com.evnebex.bybus.bus.ic;

import android.content.DialogInterface;

class CallCancelClickListener implements DialogInterface.OnClickListener {
    final PoiMarkerClickListener markerListener;

    CallCancelClickListener(PoiMarkerClickListener poiMarkerClickListener) {
        this.markerListener = poiMarkerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
