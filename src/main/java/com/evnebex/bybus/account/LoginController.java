/*
 * Holds the login screen and hands the phone-and-password login to the activity's own login().
 */
package com.evnebex.bybus.account;

/**
 * Phone and password login: the checks and the member_login request are the base login().
 */
public class LoginController {
	LoginActivity activity;

	public void setActivity(LoginActivity activity) {
		this.activity = activity;
	}

	void login() {
		this.activity.login();
	}
}
