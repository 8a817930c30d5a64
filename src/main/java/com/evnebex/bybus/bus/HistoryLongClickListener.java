package com.evnebex.bybus.bus;

import android.view.View;

class HistoryLongClickListener implements View.OnLongClickListener {
    final SearchResultAdapter adapter;

    HistoryLongClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showHistoryDeleteDialog();
        // Returning false leaves the long press unhandled, so the view may still deliver a click
        // afterwards.
        return false;
    }
}
