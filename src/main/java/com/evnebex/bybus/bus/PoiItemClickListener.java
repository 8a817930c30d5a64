/*
 * Handles a row click for place results: it reads the Name, Lat and Lng values of the item at its
 * bound position and returns them to the caller as name, lat and lon extras with RESULT_OK, then
 * closes the activity without animation.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

import java.util.Map;

class PoiItemClickListener implements View.OnClickListener {
    private final int position;
    final SearchResultAdapter adapter;
    PoiItemClickListener(SearchResultAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DrawableUtils.guardClick(view);

        Intent intent = new Intent();
        // The position is fixed when getView binds the row, and toString needs each of the three
        // values to be non-null.
        intent.putExtra("name", ((Map) this.adapter.items.get(this.position))
                .get("Name").toString());
        intent.putExtra("lat", ((Map) this.adapter.items.get(this.position))
                .get("Lat").toString());
        intent.putExtra("lon", ((Map) this.adapter.items.get(this.position))
                .get("Lng").toString());
        this.adapter.activity.setResult(Activity.RESULT_OK, intent);
        this.adapter.activity.finish();
        this.adapter.activity.overridePendingTransition(0, 0);
    }
}
