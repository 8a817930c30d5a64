/*
 * Handles a playback error by hiding the loading dialog and showing a toast. Returning false lets
 * MediaPlayer go on to call its completion listener.
 */
package com.evnebex.common.vedio;

import android.media.MediaPlayer;

import com.evnebex.core.utils.ToastUtil;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final PlayVedioActivity activity;

	VideoErrorListener(PlayVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast(
				activity,
				"无法播放或播放出错！");
		return false;
	}
}
