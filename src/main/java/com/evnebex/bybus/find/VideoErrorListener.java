/*
 * Reacts to a playback error by closing the loading dialog and showing a message.
 */
package com.evnebex.bybus.find;

import android.media.MediaPlayer;

import com.evnebex.core.utils.ToastUtil;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final FindPlayVedioActivity activity;

	VideoErrorListener(FindPlayVedioActivity activity) {
		this.activity = activity;
	}

	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		activity.progressDialog.dismiss();
		ToastUtil.showToast(activity, "无法播放或播放出错！");
		// Returning false leaves the error unhandled, so the player's own error handling still
		// runs.
		return false;
	}
}
