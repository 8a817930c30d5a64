/*
 * Submits a correction whose text is the station name, the chosen type and the typed content
 * joined by full-width colons (e.g. "A：T：C"), together with the contact field's text.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

class CorrectSubmitClickListener implements View.OnClickListener {
    final BusStationCorrectActivity activity;
    CorrectSubmitClickListener(BusStationCorrectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String title = activity.stationName + "：" + activity.defaultType;
        // The contact text is read and sent even when the first type has hidden the field.
        activity.submitFeedback(title + "：" + activity.contentEdit.getText().toString(), activity.contactEdit.getText().toString());
    }
}
