package com.evnebex.common.set;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener{
	final SettingsController owner;
	DismissDialogListener2(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
