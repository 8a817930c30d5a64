/*
 * Dialog handler that opens LoginActivity through MyApp; the context it is given must be an
 * Activity, because onClick casts it.
 */
package com.evnebex.bybus.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evnebex.bybus.account.LoginActivity;

class GoLoginListener implements DialogInterface.OnClickListener {
	final MyApp app;
	private final Context context;
	
	GoLoginListener(MyApp app, Context context) {
		this.app = app;
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		MyApp.startLoginActivity((Activity)this.context, LoginActivity.class);
	}
}
