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
        // Consumed, so the row's click does not also return the item while the dialog opens.
        return true;
    }
}
