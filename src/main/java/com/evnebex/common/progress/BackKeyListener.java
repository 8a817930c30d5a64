/*
 * On the back key, it dismisses the dialog, cancels the tracked request and consumes the event;
 * other keys are not handled.
 */
package com.evnebex.common.progress;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean back = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			ProgressDialogHelper.cancelRequest();
			back = true;
		}
		return back;
	}
	
	
}
