package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;

/** Stand-in for the Tencent open SDK's QQAuth: a QQ sign-in session, valid while it holds an unexpired token. */
public class QQAuth {
	private String openId, accessToken;
	private long expiresAt;

	/**
	 * The app id and context are ignored, unlike the SDK, where the instance is bound to the app
	 * id it is given. Every instance here starts with no session.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public void setOpenId(Context context, String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresInSeconds) {
		this.accessToken = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	/** QQ is not installed here: nobody signs in, so the listener is told the sign-in was cancelled. */
	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	/**
	 * A new empty token on each call, unlike the SDK, whose token carries the session's app id,
	 * open id and access token.
	 */
	public QQToken getQQToken() {
		return new QQToken();
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
	}
}
