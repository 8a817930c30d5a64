/*
 * Dialog button handler for the settings screen that closes the dialog and does nothing else.
 */
package com.evnebex.common.set;

import android.content.DialogInterface;

class SettingsDismissDialogListener implements DialogInterface.OnClickListener{
	final SettingsController owner;
	SettingsDismissDialogListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
