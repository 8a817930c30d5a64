/*
 * Click listener on a city row's body that toggles the row's expanded area according to the action
 * icon's tag. Tags 0 and 3 toggle it, tags 1 and 2 hide it, and any other tag leaves it unchanged.
 */
package com.evnebex.common.set;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final OfflineMapListAdapter adapter;

    private final CityViewHolder holder;

    ExpandToggleListener(OfflineMapListAdapter adapter, CityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) holder.actionIcon.getTag();
        if ("0".equals(tag)) {
            if (holder.expandLayout.getVisibility() == View.VISIBLE) {
                holder.expandLayout.setVisibility(View.GONE);
            } else {
                holder.expandLayout.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(tag)) {
            // Rows that are not started or are still downloading keep the area hidden, so delete
            // is not offered for them.
            holder.expandLayout.setVisibility(View.GONE);
        } else if ("2".equals(tag)) {
            holder.expandLayout.setVisibility(View.GONE);
        } else if ("3".equals(tag)) {
            if (holder.expandLayout.getVisibility() == View.VISIBLE) {
                holder.expandLayout.setVisibility(View.GONE);
            } else {
                holder.expandLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
