/*
 * Reads imageFile and activity from the PhotoHelper it was given and starts the chosen activity
 * for a result, so that activity's onActivityResult must tell requests 1 and 2 apart; any index
 * other than 0 opens the gallery picker.
 */
package com.evnebex.core.media;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.evnebex.core.dialog.ChoiceListener;

/**
 * The photo source chosen in PhotoHelper's chooser: item 0 takes a picture into imageFile
 * (request 1), item 1 picks one from the gallery (request 2).
 */
class PermissionCallback implements ChoiceListener {
	final PhotoHelper helper;

	PermissionCallback(PhotoHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onShareChoice(int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(helper.imageFile));
			helper.activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			helper.activity.startActivityForResult(intent, 2);
		}
	}
}
