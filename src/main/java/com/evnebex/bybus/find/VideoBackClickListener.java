/*
 * Back button of the video screen; it closes the screen at once, whatever is playing.
 */
package com.evnebex.bybus.find;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {
	final FindPlayVedioActivity activity;

	VideoBackClickListener(FindPlayVedioActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
