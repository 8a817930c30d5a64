/*
 * Tests the feedback screen reached from the More screen's 意见反馈 entry, against a fresh stub server
 * for each test. submit types into the content box and taps submit. storedFeedback reads the
 * server's tribe.dc page, which lists what was stored, or 还没有人发言 when nothing was. The tests cover
 * a stored submission, refusal of blank text, the 200-character limit and its counter, the prompt
 * on back with unsent text, and the debug word.
 */
package com.evnebex.bybus.set;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.core.debug.TraceLogActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	StubServer server;
	FeedBackActivity feedback;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// The screen is reached through the More screen's entry, not built directly.
		feedback = start(MoreScreenTest.tap(MoreScreenTest.openMore(), "意见反馈"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The stand-in server's page that lists the feedback it stored. */
	String storedFeedback() throws Exception {
		// The \A delimiter makes next return the whole page body as one token.
		return new Scanner(new URL("http://127.0.0.1:" + server.getPort() + "/tribe.dc").openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	void submit(String content) {
		((EditText) feedback.findViewById(R.id.et_content)).setText(content);
		feedback.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void feedbackIsSentAndStored() throws Exception {
		// The contact box starts empty.
		assertEquals("", ((EditText) feedback.findViewById(R.id.et_contact)).getText().toString());
		((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
		submit("站牌看不清");
		// The screen finishes only once the server has answered, so the test polls for it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(storedFeedback().contains("站牌看不清"));
	}

	@Test
	public void emptyRefusedCountShownAndUnsentTextConfirmedOnBack() throws Exception {
		// Whitespace alone counts as empty.
		submit("   ");
		assertEquals("反馈内容为空，请输入您的反馈内容再提交！", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing reached the server.
		assertTrue(storedFeedback().contains("还没有人发言"));

		TextView hint = (TextView) feedback.findViewById(R.id.tv_hint);
		EditText content = (EditText) feedback.findViewById(R.id.et_content);
		content.setText(new String(new char[150]).replace('\0', '字'));
		// The counter shows characters left: 200 − 150 = 50.
		assertEquals("50", hint.getText().toString());
		content.setText(new String(new char[201]).replace('\0', '字'));
		// 201 characters are cut to 200, the counter drops to 0 and a toast explains the limit.
		assertEquals(200, content.getText().length());
		assertEquals("0", hint.getText().toString());
		assertEquals("最多不能超过200字！感谢您的反馈", ShadowToast.getTextOfLatestToast());

		feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("输入的内容尚未提交，是否要退出？", shadowOf(dialog).getMessage());
		// The back key only prompts; the screen stays until the positive button is pressed.
		assertFalse(feedback.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void debugWordOpensTraceLogOnlyInADebugBuild() throws Exception {
		submit("acme150801");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// In a build that is not debuggable, the word is sent as ordinary feedback and the debug
		// param is stored as "false".
		assertEquals("false", UserApp.getInstance().getAppParam("IS_DEBUG_ENABLED", ""));
		assertTrue(storedFeedback().contains("acme150801"));

		// A new server starts with nothing stored, so the check at the end sees only this second
		// run.
		server.stop();
		server = startServer();
		feedback = start(MoreScreenTest.tap(MoreScreenTest.openMore(), "意见反馈"));
		// Marking the app debuggable changes what the word does.
		feedback.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		submit("acme150801");
		// Now the word turns the debug param on, opens TraceLogActivity and finishes without
		// sending, so the server still lists nothing.
		assertEquals("true", UserApp.getInstance().getAppParam("IS_DEBUG_ENABLED", ""));
		assertEquals(TraceLogActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
		assertTrue(feedback.isFinishing());
		assertTrue(storedFeedback().contains("还没有人发言"));
	}
}
