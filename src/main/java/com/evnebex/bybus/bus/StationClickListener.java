/*
 * Handles a row click in station mode: it returns the item's station_id and station_name to the
 * caller as stationId and stationName with RESULT_OK, then closes the activity without animation.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

import java.util.Map;

class StationClickListener implements View.OnClickListener {
    private final int position;
    final SearchResultAdapter adapter;

    StationClickListener(SearchResultAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DrawableUtils.guardClick(view);

        // toString lets station_id be any non-null type, such as a number, and still be sent as
        // text.
        String station_id = ((Map) this.adapter.items.get(this.position)).get("station_id").toString();
        String station_name = ((Map) this.adapter.items.get(this.position)).get("station_name").toString();
        Intent intent = new Intent();
        intent.putExtra("stationId", station_id);
        intent.putExtra("stationName", station_name);
        this.adapter.activity.setResult(Activity.RESULT_OK, intent);
        this.adapter.activity.finish();
        this.adapter.activity.overridePendingTransition(0, 0);
    }
}
