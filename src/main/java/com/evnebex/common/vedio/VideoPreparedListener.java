/*
 * Hides the activity's loading dialog once the player has prepared the video, ending the wait
 * indicator.
 */
package com.evnebex.common.vedio;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayVedioActivity activity;

	VideoPreparedListener(PlayVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		activity.loadingDialog.dismiss();
	}
}
