/*
 * Static fields that share the last WeChat sign-in result between screens.
 */
package com.evnebex.bybus.account;

/**
 * Result of the last WeChat sign-in, set by WXEntryActivity.
 */
public class LoginState {
	/**
	 * Static, so the value lasts until it is overwritten, and false until a sign-in sets it.
	 */
	public static boolean loginResult = false;
	/** The WeChat auth code, or "" when the sign-in failed. */
	public static String pendingAccount = "";
}
