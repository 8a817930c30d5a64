/*
 * Playback-end listener that finishes the owning video activity, so the screen closes once the
 * video has played through.
 */
package com.evnebex.common.vedio;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayVedioActivity activity;

	VideoCompletionListener(PlayVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		activity.finish();
	}
}
