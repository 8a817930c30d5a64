/*
 * A Robolectric test that AppAlertBuilder keeps a positive button with an empty label visible and
 * wired to its listener, while the negative button, which is never set, stays hidden.
 */
package com.evnebex.core.extend.alert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppAlertBuilderTest {

	@Test
	public void buttonWithEmptyLabelCanStillBePressed() {
		// A one-element array lets the anonymous listener set a flag the test can read, since a
		// captured local variable must be effectively final.
		final boolean[] pressed = { false };
		AlertDialog dialog = new AppAlertBuilder(Robolectric.setupActivity(Activity.class)).setMessage("m")
				.setPositiveButton("", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						pressed[0] = true;
					}
				}).show();
		// Idling lets the dialog finish laying out its buttons before isShown is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pressed[0]);
	}
}
