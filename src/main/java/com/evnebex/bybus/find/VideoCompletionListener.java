/*
 * Chains advert and video by the address now playing.
 */
package com.evnebex.bybus.find;

import android.media.MediaPlayer;

/** The advert's end starts the video; the video's end closes the player. */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final FindPlayVedioActivity activity;

	VideoCompletionListener(FindPlayVedioActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		// The Uri prints back as the string play was given, so a match means the video itself has
		// ended.
		if (activity.vedioPath.equals(String.valueOf(activity.videoUri))) {
			activity.finish();
		} else {
			VideoAdvertCallback.play(activity, activity.vedioPath);
		}
	}
}
