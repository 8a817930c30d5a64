/*
 * Sets up a VideoView with standard media controls and this package's prepared, error and
 * completion listeners, then starts the stream.
 */
package com.evnebex.common.vedio;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;

/** Plays the stream of extra "vedioUrl"; closes when it ends. */
public class PlayVedioActivity extends BaseActivity {
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_vedio);
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		// Listeners are attached before the source is set, so early preparing or error events are
		// not missed.
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		// A field rather than a local, so it stays reachable through the activity after onCreate
		// returns.
		loadingDialog = ProgressDialog.show(this, null, "正在获取数据，请稍等...", true, true);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vedioUrl")));
		videoView.start();
	}
}
