/*
 * Positive-button handler of the clear-cache dialog: it closes the dialog, clears the cache
 * through the activity, then writes the new cache size into nameText.
 */
package com.evnebex.common.set;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class ClearCacheListener implements DialogInterface.OnClickListener{
	final SettingsController owner;
	ClearCacheListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
	@Override
	public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			owner.activity.clearCache();
			owner.activity.nameText.setText(owner.activity.getCacheSize());
	}
}
