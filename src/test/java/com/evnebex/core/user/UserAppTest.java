package com.evnebex.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class UserAppTest {

	/** A new UserApp over the same preference files, as after a restart of the app. */
	private static UserApp restart() {
		UserApp fresh = new UserApp();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
				ClassParameter.from(Context.class, UserApp.getInstance().getBaseContext()));
		fresh.onCreate();
		return fresh;
	}

	private static UserApp loggedIn(String savePwd) {
		UserApp app = UserApp.getInstance();
		app.setMobile("13800000000");
		app.setLoginStatus(true);
		app.getUserInfoMap().put("SAVEPWD", savePwd);
		app.saveUserInfo();
		return app;
	}

	@Test
	public void cityUserAndAppParamsSurviveRestart() {
		UserApp app = loggedIn("1");
		assertEquals("珠海", app.getCityName());
		Map city = new HashMap();
		city.put("area_id", "X");
		city.put("another_name", "广州");
		city.put("区号", "020");
		city.put("baidu_code", "257");
		app.saveCityInfo(city);
		app.setAppParam("serverAddr", "127.0.0.1:18080");

		UserApp fresh = restart();
		assertEquals(fresh, UserApp.getInstance());
		assertEquals("X 广州 020 257", fresh.getCityId() + " " + fresh.getCityName() + " " + fresh.getCityCode() + " " + fresh.getParam1());
		assertTrue(fresh.isLogin());
		assertEquals("13800000000", fresh.getMobile());
		assertEquals("http://127.0.0.1:18080/", fresh.getBaseUrl());
	}

	@Test
	public void loginIsNotRestoredWithoutSavedPassword() {
		loggedIn("0");
		UserApp fresh = restart();
		assertFalse(fresh.isLogin());
		assertEquals("guest", fresh.getMobile());
	}
}
