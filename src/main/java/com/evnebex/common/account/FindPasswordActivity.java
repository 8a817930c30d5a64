/*
 * Runs a two-step password reset. In the first step, the user enters a phone number and
 * member_forgotPassword sends an SMS code. When onCodeSent runs, the phone layout is hidden and
 * the reset layout shown, and a Timer starts a polling task. In the second step, submitReset
 * checks the code and both password entries, then calls member_resetPassword. Back key presses and
 * right swipes ask before leaving. onDestroy releases the shared SMS cursor and the timer.
 */
package com.evnebex.common.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

	private Button sendCodeButton;
	private Button submitButton;
	private LinearLayout phoneLayout;
	private LinearLayout resetLayout;
	EditText phoneInput;
	EditText codeInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	List pendingItems;
	/**
	 * At most one timer is live: onCodeSent cancels the previous one, and releaseResources cancels
	 * and clears it.
	 */
	Timer countdownTimer = null;
	int secondsLeft = 0;
	Handler handler = new FindPasswordSmsHandler(this);
	Calendar calendar ;
	Date currentDate;
	TimerTask resendTask;
	private TextView hintText;
	/**
	 * Ensures the phone field takes focus only the first time the window gains focus.
	 */
	private boolean focusPending = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activityFindPassword);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	/**
	 * Starts with the phone layout visible and the reset layout hidden.
	 */
	private void initViews() {
		calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		currentDate = calendar.getTime();

		// Prefills the phone field from the "userName" extra; a "phone" extra, applied later,
		// overrides it.
		String mobile = getIntent().getStringExtra("userName");

		findViewById(IdRes.backButton).
				setOnClickListener(new FindPasswordRetryListener(this));

		phoneLayout = (LinearLayout) findViewById(IdRes.phoneLayout);
		phoneLayout.setVisibility(View.VISIBLE);

		phoneInput = (EditText) findViewById(IdRes.mobileText);
		phoneInput.setText(mobile);
		phoneInput.setOnEditorActionListener(
				new FindPasswordEditorActionListener(this));

		findViewById(IdRes.mobileRow).setOnClickListener(new FindPasswordFocusListener(this));
		sendCodeButton = (Button) findViewById(IdRes.sendCodeButton);
		sendCodeButton.setOnClickListener(new FindPasswordClickListener(this));
		resetLayout = (LinearLayout) findViewById(IdRes.resetLayout);
		resetLayout.setVisibility(View.GONE);

		hintText = (TextView) findViewById(IdRes.codeHintText);

		codeInput = (EditText) findViewById(IdRes.codeInput);
		findViewById(IdRes.codeRow).setOnClickListener(new FindPasswordCodeFocusListener(this));
        newPasswordInput = (EditText) findViewById(IdRes.newPasswordInput);
		findViewById(IdRes.newPasswordRow).setOnClickListener(new FindPasswordPhoneFocusListener(this));
        confirmPasswordInput = (EditText) findViewById(IdRes.confirmPasswordInput);
        findViewById(IdRes.confirmPasswordRow).setOnClickListener(new FindPasswordPasswordFocusListener(this));
        confirmPasswordInput.setOnEditorActionListener(new FindPasswordEditorDoneListener(this));

        submitButton = (Button) findViewById(IdRes.submitButton);
        submitButton.setOnClickListener(new FindPasswordNextListener(this));

        String title = getIntent().getStringExtra("title");
        String phone = getIntent().getStringExtra("phone");
        TextView lblTitle;
		if (title != null) {
			lblTitle = (TextView) findViewById(IdRes.titleText);
			lblTitle.setText(title);
		}
		if (phone != null) {
			phoneInput.setText(phone);
		}
    }

	public boolean onFling(MotionEvent start,
			MotionEvent end, float velocityX, float velocityY) {
		// A negative difference means the finger moved right. For example, a start at x=100 and an
		// end at x=260 gives -160, which asks to exit. The method returns false, so the event is
		// not consumed.
		if (start.getX() - end.getX() < -120.0F)
			confirmExit();
		return false;
	}

	final void submitPhone() {
		String phone = phoneInput.getText().toString();
		// Whitespace-only input is rejected, but the untrimmed text is what gets sent.
		if ((phone == null) || (phone.trim().length() == 0))
			ToastUtil.show(this, "请输入手机号");
		else		
			requestCode(phone);		
	}

	protected void requestCode(String mobile) {
		ApiRequest request = new ApiRequest(UserApp.getInstance()
				.getBaseUrl(), "member_forgotPassword",
				UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.put("mobile", mobile);
		// The mobile number is passed to the callback so the confirmation hint can show it.
		ApiClient.execute(request, new FindPasswordSendCodeCallback(this,
				this, mobile));
	}

	protected void onCodeSent(String mobile) {
		ToastUtil.show(this, "短信验证码发送成功，请注意查收！");
		this.hintText.setText("重新设置密码验证码短信已发送至" + mobile);
		this.phoneLayout.setVisibility(View.GONE);
		this.resetLayout.setVisibility(View.VISIBLE);
		// Polling starts only when the device reports a non-empty manufacturer name.
		if ((Build.MANUFACTURER != null)&& (!"".equals(Build.MANUFACTURER.toLowerCase())))
		{this.resendTask = new FindPasswordSmsPollTask(this);
		if (this.countdownTimer != null)
			this.countdownTimer.cancel();
		this.countdownTimer = new Timer();
		// The first run is after 3 seconds, then every 5 seconds until cancelled.
		this.countdownTimer.schedule(resendTask, 3000L, 5000L);
		}
	}

	/**
	 * Checks in order: non-blank code, non-empty new password, then an exact match with the
	 * confirmation. For example, "abc" and "abd" stop at the mismatch toast. The code is sent
	 * untrimmed.
	 */
	final void submitReset() {
		if ((codeInput.getText() == null)
				|| (0 == codeInput.getText().toString().trim().length()))
			ToastUtil.show(this, "");
		else {
			String code = codeInput.getText().toString();
			String mobile = phoneInput.getText().toString();
			String newPassword = this.newPasswordInput.getText().toString();
			String confirmPassword = this.confirmPasswordInput.getText()
					.toString();

			if ((newPassword == null) || (newPassword.length() == 0)) {
				ToastUtil.show(this, "");
			} else {
				if ((confirmPassword == null)
						|| (!newPassword.equals(confirmPassword))) {
					ToastUtil.show(this,
							"两次输入的密码不一样,请确认");
				} else {
					resetPassword(mobile, newPassword, code);
				}
			}
		}
	}

	protected void resetPassword(String mobile, String newPassword, String code) {
		ApiRequest request = new ApiRequest(UserApp.getInstance()
				.getBaseUrl(), "member_resetPassword",
				UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.put("mobile", mobile);
		request.put("new_password", newPassword);
		request.put("code", code);
		// The callback receives the mobile number and new password along with this activity.
		ApiClient.execute(request, new ResetPasswordCallback(this, this,
				mobile, newPassword));
	}

	final void confirmExit() {
		UserApp.createAlertBuilder(this)
				.setTitle("")
				.setMessage("是否退出找回密码？")
				.setPositiveButton("",
						new FindPasswordCancelListener(this))
				.setNegativeButton("", new FindPasswordDialogDismissListener(this))
				.show();
	}

	/**
	 * SmsInboxReader.cursor is static, so it is unmanaged and closed here. The timer is nulled so
	 * a later send starts a fresh one.
	 */
	final void releaseResources() {
		if (SmsInboxReader.cursor != null) {
			stopManagingCursor(SmsInboxReader.cursor);
			SmsInboxReader.cursor.close();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (resendTask != null)
			resendTask = null;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. ACTION_DOWN (0) is swallowed and ACTION_UP (1) opens the
		// exit prompt, so Back never closes the screen directly.
		if (event.getKeyCode() == 4) {
			if (event.getAction() == 0)
				return true;
			if (event.getAction() == 1) {
				confirmExit();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The result goes back through setResult to whoever started this screen for a result; only the
	 * user name and return url are put in the intent.
	 */
	public void returnToLogin(String userName, String password) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("returnurl",
				"com.evnebex.bybus.account.AccountActivity");
		setResult(RESULT_OK, intent);
		finish();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if ((hasFocus) && (this.focusPending)) {
			this.phoneInput.requestFocus();
			EditText input = this.phoneInput;
			// Places the cursor after any prefilled number.
			input.setSelection(input.getText().length());
			this.focusPending = false;
		}
	}
}
