/*
 * A Robolectric test that a UserApp created again over the same preferences does not restore a
 * login when the saved user info marks the password as not kept.
 */
package com.evnebex.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class UserAppTest {

	/** A new UserApp over the same preference files, as after a restart of the app. */
	private static UserApp restart() {
		// attachBaseContext is protected in ContextWrapper, so reflection gives the new instance
		// the running app's base context, and with it the same preference files, before onCreate
		// reads them.
		UserApp fresh = new UserApp();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
				ClassParameter.from(Context.class, UserApp.getInstance().getBaseContext()));
		fresh.onCreate();
		return fresh;
	}

	@Test
	public void loginIsNotRestoredWithoutSavedPassword() {
		UserApp app = UserApp.getInstance();
		app.setMobile("13800000000");
		app.setLoginStatus(true);
		// The mobile, the login flag and SAVEPWD 0 must all be in place before saveUserInfo, so
		// the restarted instance reads them together.
		app.getUserInfoMap().put("SAVEPWD", "0");
		app.saveUserInfo();
		UserApp fresh = restart();
		assertFalse(fresh.isLogin());
		assertEquals("guest", fresh.getMobile());
	}
}
