/*
 * Holds the child views of one offline city row, so the list adapter can rebind a recycled row
 * without looking the views up again. The adapter fills these fields once when it inflates a row
 * and stores the holder in the row's tag.
 */
package com.evnebex.common.set;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CityViewHolder {
    final OfflineMapListAdapter adapter;

    TextView letterView;
    TextView nameView;
    RelativeLayout itemLayout;
    ImageView updateIcon;
    ImageView actionIcon;
    ImageView extraIcon;
    ProgressBar progressBar;
    TextView percentView;
    RelativeLayout expandLayout;
    RelativeLayout pauseLayout;
    TextView statusView;

    public CityViewHolder(OfflineMapListAdapter adapter) {
        this.adapter = adapter;
    }
}
