package com.evnebex.common.set;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener{
	final SettingsController owner;
	FinishClickListener2(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
