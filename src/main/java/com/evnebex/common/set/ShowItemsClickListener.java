/*
 * On click, shows a list dialog of the controller's two items. Choosing one goes to
 * ItemChooseListener, which opens the matching pageTitles address; the negative button only
 * dismisses the dialog.
 */
package com.evnebex.common.set;

import android.app.AlertDialog;
import android.view.View;

import com.evnebex.core.user.UserApp;

class ShowItemsClickListener implements View.OnClickListener{
	final SettingsController owner;
	ShowItemsClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		AlertDialog.Builder adb = UserApp.createAlertBuilder(owner.activity);
		adb.setTitle("");
		adb.setItems(owner.items, new ItemChooseListener(this));
		adb.setNegativeButton("", new DismissItemListener(this));
		adb.create().show();		
	}
}
