package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for the Umeng social SDK's UMWXHandler: the WeChat (or, toCircle, WeChat Moments) platform. */
public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/**
	 * Ignored here, while in the SDK it turns this handler into the WeChat Moments platform.
	 */
	public void setToCircle(boolean toCircle) {
	}
}
