/*
 * Starts the stub server, walks the app from the launcher to the main screen, and prints the tab
 * labels and the first tab's visible text; it asserts nothing. texts walks the view tree depth
 * first and collects into one list, which it returns. The server is stopped in finally even when
 * startup fails.
 */
package com.evnebex.bybus.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnebex.bybus.AppTestSupport;
import com.evnebex.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (not a test: `mvn -o test -Dtest=StartApp`): the stand-in server, then the app from its
 * launcher intent through the splash to the main screen, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = AppTestSupport.startServer();
		try {
			MainActivity main = StartTest.toMain();
			Activity first = AppTestSupport.currentTab(main);
			// Each walk gets its own fresh list, so tab texts and first-tab texts stay apart.
			System.out.println("\n=== " + main.getString(com.evnebex.bybus.R.string.app_name) + ": the main screen ===\nTabs: "
					+ texts(main.findViewById(com.evnebex.bybus.R.id.tab_container), new ArrayList<String>()) + "\nFirst tab ("
					+ first.getClass().getSimpleName() + "): " + texts(first.findViewById(android.R.id.content), new ArrayList<String>()) + "\n");
		} finally {
			server.stop();
		}
	}

	/** The texts (or, when empty, the hints) of the shown text views under the view. */
	static List<String> texts(View view, List<String> into) {
		// A view that is not visible hides its whole subtree, so nothing under it is collected.
		if (view.getVisibility() != View.VISIBLE) return into;
		if (view instanceof TextView) {
			// An empty text falls back to the hint, and a view with neither adds nothing; for
			// example, an empty box with hint "x" adds "x".
			CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
			if (text != null && text.length() > 0) into.add(text.toString());
		}
		// Children are visited in index order, so the list follows the layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
		return into;
	}
}
