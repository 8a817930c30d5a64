package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's share controller. It keeps what is to be shared (media by class); openShare shares
 * nothing (no platform answers), it only counts the opening in openCount, which tests may read along
 * with shareContent and shareMedia.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	public String shareContent;
	public final Map<Class<?>, UMediaObject> shareMedia = new LinkedHashMap<Class<?>, UMediaObject>();
	public int openCount;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia.put(media.getClass(), media);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		openCount++;
	}
}
