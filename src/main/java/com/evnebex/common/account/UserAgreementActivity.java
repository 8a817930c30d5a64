/*
 * Shows the user agreement screen and wires its agree button and back button to separate
 * listeners.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity{
	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.activityUserAgreement);
		this.bindViews();
	}
	/**
	 * The agree button and the back image button get different handlers, so accepting and leaving
	 * run separate code.
	 */
	private void bindViews(){

		((Button)this.findViewById(IdRes.agreeButton)).setOnClickListener(new UserAgreementAgreeListener(this));

		((ImageButton)this.findViewById(IdRes.agreementBackButton)).setOnClickListener(new UserAgreementDeclineListener(this));
	}
}
