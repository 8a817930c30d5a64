/*
 * Ends the wait started by VideoAdvertCallback.play: once the player is prepared, the loading
 * dialog closes and isPlayerReady becomes true.
 */
package com.evnebex.bybus.find;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final FindPlayVedioActivity activity;

	VideoPreparedListener(FindPlayVedioActivity activity) {
		this.activity = activity;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		activity.progressDialog.dismiss();
		activity.isPlayerReady = true;
	}
}
