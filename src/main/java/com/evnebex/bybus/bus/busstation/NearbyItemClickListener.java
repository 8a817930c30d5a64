/*
 * Forwards a tap in the nearby list to the panel's selection listener with the row position, which
 * matches the index in the list passed to showRecords.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;
import android.widget.AdapterView;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyStationPanel owner;

    NearbyItemClickListener(NearbyStationPanel nearbyStationPanel) {
        owner = nearbyStationPanel;
    }

    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        owner.listener.onSelected(position);
    }
}
