/*
 * Starts playback once the advert lookup answers. play is shared with VideoCompletionListener,
 * which compares the playing address with vedioPath to tell advert from video.
 */
package com.evnebex.bybus.find;

import android.app.ProgressDialog;
import android.net.Uri;

import com.evnebex.common.ResultCallback;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

/**
 * The pre-roll advert: its address (vedioFile) plays first, and the video
 * (<yunMeiUrl>/resource/video/<vedioId>) when it ends. Without an advert the error is shown and
 * the video plays at once.
 */
class VideoAdvertCallback implements ResultCallback {
	final FindPlayVedioActivity activity;

	VideoAdvertCallback(FindPlayVedioActivity activity) {
		this.activity = activity;
		// Set here, before any result arrives, because onError and the completion check both need
		// it.
		activity.vedioPath = activity.yunMeiUrl + "/resource/video/" + activity.vedioId;
	}

	public void onResult(Map result) {
		play(activity, (String) result.get("vedioFile"));
	}

	public void onError(String error) {
		ToastUtil.show(activity, error);
		play(activity, activity.vedioPath);
	}

	public void onComplete() {
	}

	static void play(FindPlayVedioActivity activity, String url) {
		// Stays false until VideoPreparedListener sets it. The dialog shown next is dismissed by
		// that listener or by VideoErrorListener.
		activity.isPlayerReady = false;
		activity.videoUri = Uri.parse(url);
		activity.progressDialog = ProgressDialog.show(activity, null, "正在获取数据，请稍等...", true, true);
		activity.videoView.setVideoURI(activity.videoUri);
		activity.videoView.start();
	}
}
