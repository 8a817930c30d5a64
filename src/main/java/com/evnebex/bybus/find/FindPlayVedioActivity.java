/*
 * Full-screen landscape player for a video given by URL. It reads vedioUrl and yunMeiUrl from the
 * intent extras, starts the pre-roll advert load, and wires the VideoView's prepared, error and
 * completion events to listener classes that receive this activity. Pausing saves the position and
 * stops playback, and resuming reopens videoUri at that position. The volume keys always adjust
 * the music stream.
 */
package com.evnebex.bybus.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

/**
 * 云媒视频播放
 */
public class FindPlayVedioActivity extends BaseActivity {
    String vedioUrl, yunMeiUrl, vedioId, vedioPath;
	/**
	 * -1 means no position has been saved yet, so onResume does not restart playback before the
	 * first pause.
	 */
	int savedPosition = -1;
	ProgressDialog progressDialog;
	boolean isPlayerReady = false;
	boolean isFinishing = false;
	VideoView videoView;
	MediaController mediaController;
	Uri videoUri;
	
	private AudioManager audioManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_vedio);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置为横屏
		
		Intent intent = super.getIntent();
		Bundle extras = intent.getExtras();
		vedioUrl = extras.getString("vedioUrl");
		yunMeiUrl = extras.getString("yunMeiUrl");
		// The id is the text after the last "=": "…?id=42" gives "42". With no "=", lastIndexOf
		// gives -1, the start is 0 and the whole URL is used.
		vedioId = vedioUrl.substring(vedioUrl.lastIndexOf("=")+1);
		
		// The advert request starts before the video view is configured; its result reaches
		// VideoAdvertCallback.
		loadAdvert();

		ImageButton backBtn = (ImageButton) findViewById(R.id.back);
		backBtn.setOnClickListener(new VideoBackClickListener(this));
		
		videoView = (VideoView) findViewById(R.id.video_view);
		mediaController = new MediaController(this);
		// show(0) keeps the controls on screen until they are hidden explicitly.
		mediaController.show(0);
		videoView.setMediaController(mediaController);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}
	
	@Override
	public void onPause() {
		// The position has to be read before stopPlayback, which releases the player.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from a pause, the stopped player reopens what it played at the saved position.
		if (savedPosition >= 0 && videoUri != null) {
			videoView.setVideoURI(videoUri);
			videoView.seekTo(savedPosition);
			videoView.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed and change STREAM_MUSIC with the system volume panel and a
        // sound; any other key goes to the default handling.
        switch (keyCode) {
        	case KeyEvent.KEYCODE_VOLUME_UP:
        		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
        				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); // 可调高音量
        		return true;
        	case KeyEvent.KEYCODE_VOLUME_DOWN:
        		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
        				AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); // 可调低音量
        		return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 播放视频开始之前，播放视频前广告
	 */
	private void loadAdvert() {
		VideoAdvertLoader videoAdvertLoader = new VideoAdvertLoader();
		videoAdvertLoader.setup(this, new VideoAdvertCallback(this), yunMeiUrl);
		videoAdvertLoader.startLoad();
	}

}
