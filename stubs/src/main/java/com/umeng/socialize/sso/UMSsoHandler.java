package com.umeng.socialize.sso;

/** Stand-in for the Umeng social SDK's UMSsoHandler: a platform added to the share board (no platform answers here). */
public abstract class UMSsoHandler {
	public void addToSocialSDK() {
	}
}
