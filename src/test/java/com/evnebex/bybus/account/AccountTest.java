/*
 * Drives the account tab end to end against StubServer. setUp starts the server, the main screen
 * and the account tab's activity, and each test clicks through login, registration, password,
 * profile, message, order, ticket and favourite screens, reading toasts and dialogs through
 * Robolectric shadows. Two sessions are in play: the app's own, which the screens use, and the one
 * in cookie, which call() uses to prepare data as another device of the same member would. Each
 * step whose answer comes from the server goes through waitFor, clickForToast or submit before any
 * assert, and tearDown stops the server after every test.
 */
package com.evnebex.bybus.account;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.buschange.BusChangeResultActivity;
import com.evnebex.bybus.bus.busline.BusLineResultActivity;
import com.evnebex.bybus.jpush.JPushReceiver;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.common.account.FindPasswordActivity;
import com.evnebex.common.account.MyDetailMessageActivity;
import com.evnebex.common.account.MyMessageActivity;
import com.evnebex.common.account.ResetPasswordActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.widget.pulldownup.PullDownView;
import com.evnebex.stubserver.StubServer;

import cn.jpush.android.api.JPushInterface;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.ZoneId;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: log in, register, passwords, the account screen, profile, messages, orders, tickets, favourites. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The member's number and password for every test; the password has six characters, the fewest
	 * registration accepts.
	 */
	static final String PHONE = "13800000001", PW = "abc123";
	StubServer server;
	MainActivity main;
	ActivityController<AccountActivity> tab;
	AccountActivity account;
	/**
	 * The session header from the last Set-Cookie that call() received; it is null until a reply
	 * sets one and is kept for the rest of the test.
	 */
	String cookie;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		main = startMain();
		// Index 2 makes the account tab current; its intent is then started by hand and kept as a
		// controller, so tests can pause and resume the tab.
		main.selectTab(2);
		tab = Robolectric.buildActivity(AccountActivity.class, shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent()).setup();
		account = tab.get();
	}

	@After
	public void tearDown() {
		// setUp starts a new server for each test, so a member exists only in tests that call
		// member().
		server.stop();
	}

	/** One call to the stand-in server as another device of the member (its session in cookie); the Body. */
	JSONObject call(String mti, String... kv) throws Exception {
		// dataType and mti go in the query string, and the parameters go in the POST body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/services/servlet/simple?dataType=json&mti=" + mti).openConnection();
		c.setDoOutput(true);
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		String body = "";
		// Each pair starts with &, so the body begins with one, as in "&mobile=13800000001";
		// values are URL-encoded as UTF-8, keys are not.
		for (int i = 0; i < kv.length; i += 2) body += "&" + kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
		// Only a reply that sets a cookie replaces it, so the login session survives later calls.
		if (c.getHeaderField("Set-Cookie") != null) cookie = c.getHeaderField("Set-Cookie");
		// Any code other than 0000 fails the test, with the whole reply as the message.
		assertEquals(reply.toString(), "0000", reply.getString("RespCode"));
		// optJSONObject gives null when the reply has no Body object.
		return reply.optJSONObject("Body");
	}

	/** A member the server knows, named 张三 (female), with a session of its own. */
	void member() throws Exception {
		call("member_CodeApplication", "mobile", PHONE);
		// The code is read from the server, so registration needs no SMS.
		call("member_register", "mobile", PHONE, "password", PW, "code", server.codeFor(PHONE));
		call("member_login", "mobile", PHONE, "password", PW);
		// sex "0" is what the profile screen later shows as 女.
		call("member_update", "realname", "张三", "sex", "0", "email", "a@b.cn");
	}

	/** The activity that one started last, started; its controller. */
	static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent from the record, so each started activity can
		// be opened only once; the cast to T is unchecked.
		return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast() {
		// Returns null until a toast has been shown in this test.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks and runs the looper until a toast shows (each reply this test waits for ends in one). */
	static void clickForToast(Activity a, int id) throws Exception {
		// Counting toasts instead of comparing text lets the wait end even when the new toast
		// repeats the last text.
		int before = ShadowToast.shownToastCount();
		click(a, id);
		waitFor(() -> ShadowToast.shownToastCount() > before);
	}

	/** Answers the dialog shown last with its positive button; its message. */
	static String answerYes() {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button's listener posted, such as finishing the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return String.valueOf(shadowOf(ask).getMessage());
	}

	/** Taps login with the password field focused, as after typing on a device; waits for the answer. */
	static void submit(LoginActivity login) throws Exception {
		int before = ShadowToast.shownToastCount();
		shadowOf(login).setCurrentFocus(login.passwordInput);
		click(login, R.id.login_button);
		// Ends either when login succeeds and the screen closes or when an answer toast appears.
		waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > before);
	}

	boolean showing(String text) {
		return shows(account.getWindow().getDecorView(), text);
	}

	/** The login screen that the account screen's top row opens for a logged-out user. */
	LoginActivity loginScreen() throws Exception {
		click(account, R.id.integralLayout);
		return (LoginActivity) open(account).get();
	}

	LoginActivity logIn(String password) throws Exception {
		LoginActivity login = loginScreen();
		login.userNameInput.setText(PHONE);
		login.passwordInput.setText(password);
		submit(login);
		return login;
	}

	/** Back on the account tab: it resumes and shows what the server says. */
	void backToTab() throws Exception {
		// Pausing and resuming is what makes the tab reload the member from the server.
		tab.pause().resume();
		// For a logged-out user there is nothing to wait for, so that side of the condition ends
		// the wait at once.
		waitFor(() -> !UserApp.getInstance().isLogin() || showing("张三"));
	}

	static View row(ListView list, int i) {
		// Builds a fresh row view from the adapter with no view to reuse, so the check does not
		// depend on the list's layout.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void logInFillsTheAccountScreen() throws Exception {
		member();
		// Before login, the top row shows the prompt to log in.
		assertTrue(showing("请点击登录"));
		LoginActivity login = logIn(PW);
		assertTrue(login.isFinishing());
		// After login, the password is kept in the app's user info under "PASSWORD".
		assertEquals(PW, UserApp.getInstance().getUserInfo("PASSWORD"));
		backToTab();
		assertTrue(showing("张三"));
		assertTrue(showing(PHONE));
	}

	@Test
	public void loginAnswersBadInputAndStaysLoggedOut() throws Exception {
		member();
		LoginActivity login = loginScreen();
		login.passwordInput.setText(PW);
		// The toast is present without idling the looper, so this check answers before any server
		// reply.
		click(login, R.id.login_button);
		assertEquals("请输入手机号", toast());
		login.userNameInput.setText(PHONE);
		login.passwordInput.setText("");
		click(login, R.id.login_button);
		assertEquals("请输入密码", toast());
		// The seven-digit number and the wrong password go through submit, which waits for their
		// answers.
		login.userNameInput.setText("1380000");
		login.passwordInput.setText(PW);
		submit(login);
		assertEquals("手机号码格式不正确", toast());
		login.userNameInput.setText(PHONE);
		login.passwordInput.setText("abc124");
		submit(login);
		assertEquals("密码错误", toast());
		// The login_qq button must neither log the user in nor close the screen.
		click(login, R.id.login_qq);
		assertFalse(UserApp.getInstance().isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerReturnsTheNumberToLogin() throws Exception {
		LoginActivity login = loginScreen();
		assertTrue(login.findViewById(R.id.login_register).isShown());
		click(login, R.id.login_register);
		// Peeking keeps the request intent, which open then takes off the record; receiveResult
		// needs it later to deliver the register result.
		Intent sent = shadowOf(login).peekNextStartedActivityForResult().intent;
		ActivityController<RegisterActivity> rc = open(login);
		RegisterActivity reg = rc.get();
		CheckBox agree = (CheckBox) reg.findViewById(R.id.agreementCheckBox);
		// Unticked first, so the assert below proves that agreeing on the terms screen ticks it
		// again.
		agree.setChecked(false);
		click(reg, R.id.account_register_service);
		click(open(reg).get(), R.id.agreeButton);
		// Resuming the register screen is what makes it pick up the agreement.
		rc.pause().resume();
		assertTrue(agree.isChecked());
		type(reg, R.id.registerMobileEdit, PHONE);
		clickForToast(reg, R.id.sendCodeButton);
		// The code row appears only after a code has been sent.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.registerCodeLayout).getVisibility());
		type(reg, R.id.codeEdit, server.codeFor(PHONE));
		type(reg, R.id.passwordEdit, PW);
		type(reg, R.id.confirmPasswordEdit, PW);
		clickForToast(reg, R.id.submitButton);
		assertTrue(reg.isFinishing());
		// The register screen's result is handed to login by hand here, and login then fills in
		// the registered number.
		shadowOf(login).receiveResult(sent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals(PHONE, login.userNameInput.getText().toString());
		login.passwordInput.setText(PW);
		submit(login);
		assertTrue(UserApp.getInstance().isLogin());
	}

	@Test
	public void registerChecksItsFields() throws Exception {
		// The member already exists, so the final submit must get the already-registered answer.
		member();
		LoginActivity login = loginScreen();
		click(login, R.id.login_register);
		RegisterActivity reg = (RegisterActivity) open(login).get();
		// Ten digits, one fewer than PHONE, are rejected without waiting for the server.
		type(reg, R.id.registerMobileEdit, "1380000000");
		click(reg, R.id.sendCodeButton);
		assertEquals("手机号格式不正确，请重新输入!", toast());
		((CheckBox) reg.findViewById(R.id.agreementCheckBox)).setChecked(false);
		type(reg, R.id.registerMobileEdit, PHONE);
		click(reg, R.id.sendCodeButton);
		assertEquals("接受用户协议才能注册", toast());
		((CheckBox) reg.findViewById(R.id.agreementCheckBox)).setChecked(true);
		// Only once a code has been sent are the later field checks reached.
		clickForToast(reg, R.id.sendCodeButton);
		click(reg, R.id.submitButton);
		assertEquals("请输入验证码", toast());
		type(reg, R.id.codeEdit, server.codeFor(PHONE));
		// The mismatch is checked before the length: abc12 and abc13 give the mismatch toast, and
		// the length error shows only once both fields match.
		type(reg, R.id.passwordEdit, "abc12");
		type(reg, R.id.confirmPasswordEdit, "abc13");
		click(reg, R.id.submitButton);
		assertEquals("两次输入的密码不一样，请确认", toast());
		type(reg, R.id.confirmPasswordEdit, "abc12");
		click(reg, R.id.submitButton);
		assertEquals("密码长度小于6位数", toast());
		type(reg, R.id.passwordEdit, PW);
		type(reg, R.id.confirmPasswordEdit, PW);
		clickForToast(reg, R.id.submitButton);
		assertEquals("该手机号已注册", toast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void findPasswordSetsANewOneToLogInWith() throws Exception {
		member();
		LoginActivity login = loginScreen();
		login.userNameInput.setText(PHONE);
		// The find-password screen is never given the number itself, so it must take it from the
		// login screen.
		click(login, R.id.forget_password_button);
		Intent sent = shadowOf(login).peekNextStartedActivityForResult().intent;
		FindPasswordActivity find = (FindPasswordActivity) open(login).get();
		clickForToast(find, R.id.sendCodeButton);
		// The reset fields show only after a code has been sent.
		assertEquals(View.VISIBLE, find.findViewById(R.id.resetLayout).getVisibility());
		// The code SMS arrives and fills the code box; the minutes after it are not the code.
		SmsInbox.body = "【" + UserApp.getInstance().appSecret + "】您的验证码是" + server.codeFor(PHONE) + "，10分钟内有效";
		// The provider is registered under the authority sms, which is where the screen's SMS
		// query looks.
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		EditText code = (EditText) find.findViewById(R.id.codeInput);
		// The code box is filled on a later loop pass, so the test waits for any text before
		// comparing.
		waitFor(() -> code.length() > 0);
		assertEquals(server.codeFor(PHONE), code.getText().toString());
		type(find, R.id.newPasswordInput, "xyz789");
		type(find, R.id.confirmPasswordInput, "xyz789");
		clickForToast(find, R.id.submitButton);
		assertTrue(find.isFinishing());
		// The result is handed to login by hand, as in registration; the new password must then
		// log in.
		shadowOf(login).receiveResult(sent, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
		login.passwordInput.setText("xyz789");
		submit(login);
		assertTrue(UserApp.getInstance().isLogin());
	}

	/** The phone's SMS inbox, holding one message that has just arrived. */
	public static class SmsInbox extends ContentProvider {
		/**
		 * Set by the test before the provider is set up; it is static because Robolectric creates
		 * the provider instance itself.
		 */
		static String body;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Values are given in the order of the requested columns, so the query must ask for
			// exactly six; otherwise MatrixCursor.addRow throws IllegalArgumentException.
			MatrixCursor c = new MatrixCursor(columns);
			// The fifth value, a time in milliseconds one second ahead of now, means the message
			// is never older than the code request made just before.
			c.addRow(new Object[] { 1, "10690000", null, body, String.valueOf(System.currentTimeMillis() + 1000), "1" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing is written: insert, delete and update all report no change.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void findPasswordChecksAndAsksBeforeLeaving() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.forget_password_button);
		FindPasswordActivity find = (FindPasswordActivity) open(login).get();
		// No number has been typed yet.
		click(find, R.id.sendCodeButton);
		assertEquals("请输入手机号", toast());
		type(find, R.id.mobileText, PHONE);
		clickForToast(find, R.id.sendCodeButton);
		// Before member() the server does not know the number, so sending a code fails.
		assertEquals("短信验证码发送失败，请重新申请！", toast());
		member();
		clickForToast(find, R.id.sendCodeButton);
		type(find, R.id.codeInput, "1");
		type(find, R.id.newPasswordInput, "xyz789");
		type(find, R.id.confirmPasswordInput, "xyz788");
		// The mismatch toast comes at once, before anything checks the code "1".
		click(find, R.id.submitButton);
		assertEquals("两次输入的密码不一样,请确认", toast());
		// Only a key-up event is sent; the screen asks a question instead of finishing.
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(find.isFinishing());
		assertEquals("是否退出找回密码？", answerYes());
		assertTrue(find.isFinishing());
	}

	@Test
	public void changedPasswordKeepsTheNextSilentLoginWorking() throws Exception {
		member();
		logIn(PW);
		backToTab();
		click(account, R.id.passwordLayout);
		ResetPasswordActivity change = (ResetPasswordActivity) open(account).get();
		type(change, R.id.oldPasswordEdit, PW);
		type(change, R.id.passwordEdit, "abc124");
		type(change, R.id.confirmPasswordEdit, "abc124");
		clickForToast(change, R.id.submitButton);
		assertEquals("修改密码成功！", toast());
		assertTrue(change.isFinishing());
		// The next start of the app: the account tab logs in again with the saved password.
		UserApp.getInstance().putCityInfo("lastLoginStatMayChanged", null);
		tab.pause().resume();
		// The tab sets the flag to "1" once its silent login has run. A logout also ends the wait,
		// so the assert below can report it.
		waitFor(() -> "1".equals(UserApp.getInstance().getCityInfo("lastLoginStatMayChanged")) || !UserApp.getInstance().isLogin());
		assertTrue(UserApp.getInstance().isLogin());
	}

	@Test
	public void changePasswordChecksItsFields() throws Exception {
		member();
		logIn(PW);
		backToTab();
		click(account, R.id.passwordLayout);
		ResetPasswordActivity change = (ResetPasswordActivity) open(account).get();
		// The local checks run in this order: empty old password, new password equal to the old
		// one, new password differing from the confirmation. After them, the server checks the old
		// password.
		click(change, R.id.submitButton);
		assertEquals("请输入旧密码", toast());
		type(change, R.id.oldPasswordEdit, PW);
		type(change, R.id.passwordEdit, PW);
		type(change, R.id.confirmPasswordEdit, PW);
		click(change, R.id.submitButton);
		assertEquals("新密码不允许跟旧密码一样!", toast());
		type(change, R.id.passwordEdit, "abc124");
		click(change, R.id.submitButton);
		assertEquals("新密码与确认密码不一致!", toast());
		// With every local check passing, only the wrong old password is left for the server to
		// reject.
		type(change, R.id.oldPasswordEdit, "abc120");
		type(change, R.id.confirmPasswordEdit, "abc124");
		clickForToast(change, R.id.submitButton);
		assertEquals("原密码错误", toast());
		assertFalse(change.isFinishing());
	}

	@Test
	public void logoutAfterItsQuestionLeavesTheScreenLoggedOut() throws Exception {
		member();
		logIn(PW);
		backToTab();
		assertTrue(showing("张三"));
		// The settings button on this screen asks before logging out.
		click(account, R.id.settingsButton);
		assertEquals("您确定要注销登录吗?", answerYes());
		assertFalse(UserApp.getInstance().isLogin());
		assertTrue(showing("请点击登录"));
		assertFalse(showing("张三"));
	}

	@Test
	public void profileSavesNameSexAndEmail() throws Exception {
		member();
		logIn(PW);
		backToTab();
		click(account, R.id.integralLayout);
		MyInfoActivity info = (MyInfoActivity) open(account).get();
		assertEquals("女", ((TextView) info.findViewById(R.id.sex_text)).getText().toString());
		type(info, R.id.name_input, "李四");
		// One tap switches the sex away from 女, and the server then stores "1".
		click(info, R.id.sex_layout);
		type(info, R.id.email_input, "li@b.cn");
		clickForToast(info, R.id.submit_button);
		assertEquals("个人资料修改成功！", toast());
		assertTrue(info.isFinishing());
		// The tab shows the new name only after it has reloaded.
		tab.pause().resume();
		waitFor(() -> showing("李四"));
		click(account, R.id.integralLayout);
		info = (MyInfoActivity) open(account).get();
		// The account screen reads the sex back under a key the code hides (""), so it is checked on the server.
		assertEquals("1", call("member_userinfo").optString("sex"));
		assertEquals("li@b.cn", ((EditText) info.findViewById(R.id.email_input)).getText().toString());
	}

	@Test
	public void profileChecksNameAndEmailAndLogsOut() throws Exception {
		member();
		logIn(PW);
		backToTab();
		click(account, R.id.integralLayout);
		MyInfoActivity info = (MyInfoActivity) open(account).get();
		// One trailing ! is enough to fail the name check.
		type(info, R.id.name_input, "李四!");
		click(info, R.id.submit_button);
		assertEquals("姓名只能输入中文、英文、数字！", toast());
		type(info, R.id.name_input, "李四");
		type(info, R.id.email_input, "li@");
		click(info, R.id.submit_button);
		assertEquals("邮箱格式不正确，请重新输入！", toast());
		// Logging out from the profile screen closes it.
		click(info, R.id.myinfo2_btn_logout);
		answerYes();
		assertTrue(info.isFinishing());
		tab.pause().resume();
		// No wait is needed: the tab shows the logged-out state as soon as it resumes.
		assertFalse(UserApp.getInstance().isLogin());
		assertTrue(showing("请点击登录"));
	}

	@Test
	public void pushNotificationOpensTheMessagesAndOneMessage() throws Exception {
		member();
		logIn(PW);
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The receiver is run by hand with main as its context, so the message list is started
		// from main.
		new JPushReceiver().onReceive(main, opened);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
		ListView list = ((PullDownView) messages.findViewById(R.id.message_pull_down_view)).getListView();
		// The adapter is set once the message list reply arrives.
		waitFor(() -> list.getAdapter() != null);
		View first = row(list, 0);
		assertTrue(shows(first, "欢迎注册"));
		first.findViewById(R.id.messageItemLayout).performClick();
		// The detail screen is started on a later loop pass, so the test waits for it to be
		// recorded.
		waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
		MyDetailMessageActivity detail = (MyDetailMessageActivity) open(messages).get();
		assertTrue(shows(detail.getWindow().getDecorView(), "欢迎注册"));
		// The full message text travels in the intent's content extra.
		assertEquals("您已用手机号" + PHONE + "注册成功。", detail.getIntent().getStringExtra("content"));

		// A reload that finds no messages hides the old list behind the empty view.
		messages.loadMessages("13900000000", 1);
		waitFor(() -> list.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.empty_layout).getVisibility());
	}

	/** One coach order of the member (one full-fare ticket), from Zhuhai to Guangzhou tomorrow at 07:00, paid through the stand-in's own call (one unused ticket). */
	JSONObject order() throws Exception {
		// Tomorrow as ISO yyyy-MM-dd, counted in the Asia/Shanghai zone whatever the machine's own
		// zone is.
		String date = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString();
		JSONObject run = call("CoachQueryService", "start_city_id", UserApp.getInstance().getCityId(), "end_city_id", "C020", "date", date, "time", "07:00")
				.getJSONArray("sectionList").getJSONObject(0);
		// ticket_type_id 1 with ticket_num 1 books one ticket, and server.pay marks the returned
		// order paid without any payment screen.
		server.pay(call("CoachCreateOrderService", "section_id", run.getString("sectionId"), "ticket_type_id", "1", "ticket_num", "1", "date", date).getString("order_no"));
		return run;
	}

	@Test
	public void ordersRowListsThePaidOrderAndItsDetail() throws Exception {
		member();
		// The order is made in the call() session before the app logs in, so the list can only
		// come from the server.
		order();
		logIn(PW);
		backToTab();
		// logoutLayout is the row that opens the order list.
		click(account, R.id.logoutLayout);
		MyOrderActivity orders = (MyOrderActivity) open(account).get();
		ListView list = ((PullDownView) orders.findViewById(R.id.common_list_pull_down_view)).getListView();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(shows(row(list, 0), "珠海客运站-广州客运站"));
		assertTrue(shows(row(list, 0), "已支付"));
		list.performItemClick(row(list, 0), 0, 0);
		MyOrderDetailActivity detail = (MyOrderDetailActivity) open(orders).get();
		// The detail fields fill in after their own reply, so the test waits on the seat text.
		waitFor(() -> detail.seatView.getText().length() > 0);
		assertEquals("全票", detail.ticketNameView.getText().toString());
		assertEquals("1", detail.seatView.getText().toString());
		// A paid order shows no action buttons.
		assertEquals(View.GONE, detail.actionLayout.getVisibility());
	}

	@Test
	public void ticketCountAndTheUnusedTickets() throws Exception {
		member();
		// The fare is read from the run that was booked, so the ticket row can be checked against
		// it.
		String fare = order().getJSONArray("tickInfoList").getJSONObject(0).getString("favourable_price");
		logIn(PW);
		backToTab();
		TextView count = (TextView) account.findViewById(R.id.account_ticket);
		// The count appears after the tab's reload reply.
		waitFor(() -> "1".equals(count.getText().toString()));
		count.performClick();
		MyNoUseTicketActivity tickets = (MyNoUseTicketActivity) open(account).get();
		assertEquals(1, tickets.ticketList.getAdapter().getCount());
		assertTrue(shows(row(tickets.ticketList, 0), "珠海客运站-广州客运站"));
		assertTrue(shows(row(tickets.ticketList, 0), "珠海-广州"));
		assertTrue(shows(row(tickets.ticketList, 0), fare));
	}

	@Test
	public void favouritesListOpensALineAndPlansATrip() throws Exception {
		member();
		// type 2 in line_info marks a bus line, which opens by its name.
		call("CreateBusFavoriteService", "name", "1路", "line_info", "{\"type\":\"2\"}", "area_id", UserApp.getInstance().getCityId());
		// A trip as BusChangeTask saves it: coordinates in millionths of a degree.
		call("CreateBusFavoriteService", "name", "香洲百货--拱北口岸", "line_info", "{\"type\":1,\"from\":\"香洲百货\",\"fromLat\":22272500,\"fromLng\":113565500,"
				+ "\"to\":\"拱北口岸\",\"toLat\":22221200,\"toLng\":113549000}", "area_id", UserApp.getInstance().getCityId());
		logIn(PW);
		MyBusCollectActivity favourites = start(menuItem(main, 7)); // the main screen's menu, 收藏
		waitFor(() -> favourites.listView.getAdapter() != null);
		// Both favourites are listed in the order they were created: the line first, then the
		// trip.
		assertEquals(2, favourites.listView.getAdapter().getCount());
		row(favourites.listView, 0).performClick();
		Intent line = shadowOf(favourites).getNextStartedActivity();
		assertEquals(BusLineResultActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("1路", line.getStringExtra("QueryBusName"));
		row(favourites.listView, 1).performClick();
		Intent trip = shadowOf(favourites).getNextStartedActivity();
		assertEquals(BusChangeResultActivity.class.getName(), trip.getComponent().getClassName());
		// 22272500 millionths give 22.2725 degrees and 113549000 give 113.549, both within 1e-6.
		assertEquals(22.2725, trip.getDoubleExtra("QueryStartLat", 0), 1e-6);
		assertEquals(113.549, trip.getDoubleExtra("QueryEndLng", 0), 1e-6);
	}
}
