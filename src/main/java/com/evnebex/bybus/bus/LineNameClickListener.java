/*
 * Handles a row click in line-name mode: it hands the chosen line name back to the caller as the
 * lineName extra with RESULT_OK, then closes the search activity.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class LineNameClickListener implements View.OnClickListener {
    private final String lineName;
    final SearchResultAdapter adapter;

    LineNameClickListener(SearchResultAdapter adapter,
            String lineName) {
        this.adapter = adapter;
        this.lineName = lineName;
    }

    @Override
    public void onClick(View view) {
        DrawableUtils.guardClick(view);
        Intent intent = new Intent();
        intent.putExtra("lineName", this.lineName);
        this.adapter.activity.setResult(Activity.RESULT_OK, intent);
        this.adapter.activity.finish();
        // Zero for both animations makes the search screen close with no transition.
        this.adapter.activity
                .overridePendingTransition(0, 0);
    }
}
