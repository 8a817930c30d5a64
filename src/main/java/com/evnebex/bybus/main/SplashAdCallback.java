/*
 * Handles the splash ad response for WelcomeActivity. Both paths first cancel the skip timer. A
 * failure or an empty list then opens MainActivity at once, while an ad starts a fade thread,
 * loads its image and schedules AdCloseRunnable after the ad's play time.
 */
package com.evnebex.bybus.main;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * Handles the splash advertisement request.
 */
class SplashAdCallback extends BaseStore {
	final WelcomeActivity activity;
	
	SplashAdCallback(WelcomeActivity activity, Context context, boolean blocking) {
		super(context, blocking);
		this.activity = activity;
	}
	
	/**
	 * Error path: as on success, it cancels the skip timer before anything else, then goes
	 * straight to MainActivity.
	 */
	@Override
	public void onResult(String errorCode, String apiResult) {
		// 1. cancel skip timer
		this.activity.cancelSkipTimer();

		UserApp.logDebug("开屏广告请求失败："+apiResult);
		// 2. start main activity
		UserApp.startActivityDirect(this.activity, MainActivity.class, true, null);
	}
	
	@Override
	public void onSuccess(Object result) {
		this.onAdLoaded((ApiResponse)result);
	}
	
	public void onAdLoaded(ApiResponse result) {
		// The body is cast to a List of ad maps; null or empty means there is no ad.
		List adList = (List)result.getBody();
		// 1. cancel skip timer
		this.activity.cancelSkipTimer();
		UserApp.logDebug("开屏广告请求成功");
		//
		// setup pics
		//
		if ((adList != null) && adList.size() > 0) {
			// Only the first ad in the list is shown.
			Map currentInfo = (Map)adList.get(0);
			
			int screenWidth = com.evnebex.core.utils.DrawableUtils.getScreenWidth(this.activity);
			// bottom margin scaled from 160 at a width of 800
			int viewHeight = 160;
			// Example: a width of 1080 gives 160 * 1.35 = 216 and a width of 720 gives 144; the
			// cast truncates any fraction.
			if (screenWidth != 800) viewHeight = (int)(viewHeight * (screenWidth / 800.0));
			
			RelativeLayout.LayoutParams splashParam = (RelativeLayout.LayoutParams)
				this.activity.splashView.getLayoutParams();
			splashParam.bottomMargin = viewHeight;
			this.activity.splashView.setLayoutParams(splashParam);
			// Starts at the activity's current fadeAlpha, which AdRefreshRunnable then advances
			// while the fade runs.
			this.activity.splashView.setAlpha(this.activity.fadeAlpha);
			
			// start ad refreshing thread
			new Thread(new AdRefreshRunnable(this)).start();
			
			// start splash with the specified delay, load image asynchronously
			int imageDelay = 0;
			// play_time is whole seconds held as a string, e.g. "3" becomes 3000 ms; a missing
			// value or "0" skips the ad.
			if (currentInfo.get("play_time") != null) imageDelay = Integer.parseInt((String)currentInfo.get("play_time")) * 1000;
			if (imageDelay > 0) {
				// start ad image loading
				String imageUrl = "http://" + UserApp.getServerAddress()
					+ "/system/attachment/advertising/zoom.dc?id=" 
					+ (String)currentInfo.get("fid")
					+ "&width=" + com.evnebex.core.utils.DrawableUtils.getWidthParam(this.activity);
				
				this.activity.loadImage(this.activity.splashView, imageUrl);
				
				// Handler() binds to the calling thread's looper, so AdCloseRunnable runs there
				// after imageDelay ms.
				new Handler().postDelayed(new AdCloseRunnable(this), imageDelay);
			} else {
				// 2. start main activity
				UserApp.startActivityDirect(this.activity, MainActivity.class, true, null);
			}
		} else {
			// 2. start main activity
			UserApp.startActivityDirect(this.activity, MainActivity.class, true, null);
		}
	}
}
