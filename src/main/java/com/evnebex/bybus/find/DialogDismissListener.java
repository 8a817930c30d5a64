/*
 * Clears the find page's loadFailed flag when the login dialog's button is pressed, so that dialog
 * can show again.
 */
package com.evnebex.bybus.find;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final FindWebViewClient owner;
	
	DialogDismissListener(FindWebViewClient owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.webView.loadFailed = false;
	}

}
