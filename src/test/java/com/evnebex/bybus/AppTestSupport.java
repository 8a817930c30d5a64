/*
 * Helpers shared by the Robolectric tests. startServer brings up StubServer and points UserApp at
 * it. call and signIn talk to the server in the app's own session, and startMain, menuItem,
 * currentTab, start and next open screens as the system would. Server replies come on worker
 * threads while the main looper only runs when idled by hand, so tests call waitFor after each
 * action whose answer they need; shows finds visible text in a view tree.
 */
package com.evnebex.bybus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnebex.bybus.main.MainActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** What the app's tests share: the stand-in server, the main screen and its tabs, and waiting for replies. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the stand-in server on a free port and points the app at it. */
	public static StubServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reports, so repeated runs do
		// not clash over one port.
		StubServer server = StubServer.start(0);
		UserApp.setServerAddress("127.0.0.1:" + server.getPort());
		return server;
	}

	/** One call to the stand-in server in the app's own session, as ApiClient sends it; the reply text. */
	public static String call(String service, String... kv) {
		UserApp app = UserApp.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		// kv holds key, value, key, value and so on. An odd count throws
		// ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
		for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
		return NetClient.requestWithParams(ApiClient.getUrlData(new ApiRequest(app.getBaseUrl(), service, app.appKey, app.appSecret, app.deviceId)), params, app);
	}

	/** Registers a member and logs it in (code, register and login in one) in the app's own session. */
	public static void signIn(StubServer server, String mobile, String password) {
		call("member_CodeApplication", "mobile", mobile);
		// The code is read from the server's own record for the number, so no SMS is involved.
		call("LoginRegisterMember", "mobile", mobile, "code", server.codeFor(mobile), "password", password);
	}

	/** Runs the main looper until the condition holds (server replies arrive on worker threads); fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			// Idling first runs whatever replies have already been posted before the condition is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			// 1000 rounds of 10 ms make the 10 s limit, plus the time that idling and the
			// condition themselves take.
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** The main screen, as the splash opens it. */
	public static MainActivity startMain() {
		// setup() takes the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Picks the main screen's options-menu item Menu.FIRST + item; the intent of the screen it started, if any. */
	public static Intent menuItem(MainActivity main, int item) {
		RoboMenu menu = new RoboMenu(main);
		// The menu is filled first, because findItem only finds items that onCreateOptionsMenu
		// added.
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(Menu.FIRST + item));
		// Takes that intent off the record; the result is null when nothing was started.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The activity of the main screen's current tab (Robolectric's TabHost records the intent but starts nothing). */
	public static Activity currentTab(MainActivity main) {
		return start(shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent());
	}

	/** Starts the activity that an intent names, as the system would. */
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The cast is unchecked, so if the named class is not a T, the caller gets a
			// ClassCastException on assignment.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			// An unknown class name fails the test, and callers need not handle a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** The activity that the given one started last, started. */
	public static <T extends Activity> T next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Whether a shown view under the root has exactly this text. */
	public static boolean shows(View root, String text) {
		// An invisible or gone view hides its whole subtree, even children marked visible.
		if (root.getVisibility() != View.VISIBLE) return false;
		// String.valueOf turns null text into "null", and the match is exact, so "10" does not
		// match "100".
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return true;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
			}
		}
		return false;
	}
}
