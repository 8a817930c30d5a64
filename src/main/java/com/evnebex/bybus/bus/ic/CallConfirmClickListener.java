/*
 * Positive-button handler for the call prompt: it hands the stored number to
 * DrawableUtils.callPhone, using the map activity reached through the marker listener's helper,
 * then dismisses the dialog.
 */
package com.evnebex.bybus.bus.ic;

import android.content.DialogInterface;

import com.evnebex.core.utils.DrawableUtils;

class CallConfirmClickListener implements DialogInterface.OnClickListener {
    private final String phoneNum;
    final PoiMarkerClickListener markerListener;

    CallConfirmClickListener(PoiMarkerClickListener poiMarkerClickListener, String tel) {
        this.markerListener = poiMarkerClickListener;
        this.phoneNum = tel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DrawableUtils.callPhone(this.markerListener.helper.activity, this.phoneNum);
        dialog.dismiss();
    }
}
