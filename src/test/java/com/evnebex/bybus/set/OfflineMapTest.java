/*
 * Robolectric test of the offline map screen reached from More, driving its city list through
 * search and then one download through progress, pause and delete. The list sits inside a
 * PullDownView and loads asynchronously, so the test waits for an adapter before counting rows.
 * firstRow() repopulates the ListView on every call, because progress updates redraw the rows and
 * a row view kept from before could show old text. The download moves forward only when the main
 * looper is idled for set durations.
 */
package com.evnebex.bybus.set;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.set.OfflineMapActivity;
import com.evnebex.core.widget.pulldownup.PullDownView;
import com.evnebex.stubserver.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
	StubServer server;
	/**
	 * Assigned inside the test once the screen is up; firstRow() reads it, so it must be set
	 * before any row is asked for.
	 */
	ListView list;

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The first row as the list shows it now. */
	View firstRow() {
		// Until populateItems runs, Robolectric has not created the ListView's children, and
		// getChildAt(0) would be null.
		shadowOf(list).populateItems();
		return list.getChildAt(0);
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void cityListSearchAndDownloadPauseDelete() throws Exception {
		// Reached through the real 离线地图 row by reusing MoreScreenTest's helpers, so that row's
		// intent is what starts the screen.
		OfflineMapActivity map = start(MoreScreenTest.tap(MoreScreenTest.openMore(), "离线地图"));
		list = ((PullDownView) map.findViewById(R.id.pull_down_view)).getListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(1, list.getCount());
		assertEquals("珠海 (5.0M)", text(firstRow(), R.id.city_name));
		assertEquals("Z", text(firstRow(), R.id.city_letter));

		EditText search = (EditText) map.findViewById(R.id.et_search);
		// Search matches the Chinese name (珠) and the index letter in either case (z against Z); a
		// character that matches nothing empties the list, and clearing the text brings the full
		// list back.
		search.setText("珠");
		assertEquals(1, list.getCount());
		search.setText("z");
		assertEquals(1, list.getCount());
		search.setText("广");
		assertEquals(0, list.getCount());
		search.setText("");
		assertEquals(1, list.getCount());

		// A download's progress redraws the whole list, not the last search's results.
		firstRow().findViewById(R.id.action_icon).performClick();
		// Idling the main looper for 2100 ms advances the download, after which the row must read
		// 20% and show its pause layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(1, list.getCount());
		assertEquals("20%", text(firstRow(), R.id.percent_text));
		assertEquals(View.VISIBLE, firstRow().findViewById(R.id.pause_layout).getVisibility());
		// A second tap on the same icon pauses the download: the expand layout shows, and two more
		// seconds of idling leave the percentage at 20%.
		firstRow().findViewById(R.id.action_icon).performClick();
		assertEquals(View.VISIBLE, firstRow().findViewById(R.id.expand_layout).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("20%", text(firstRow(), R.id.percent_text));

		firstRow().findViewById(R.id.expand_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否立即删除离线地图数据？", shadowOf(dialog).getMessage());
		// Confirming runs the delete from the dialog's click; the idle below drains what it posted
		// before the row is read again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0%", text(firstRow(), R.id.percent_text));
		assertEquals("1", firstRow().findViewById(R.id.action_icon).getTag());
	}
}
