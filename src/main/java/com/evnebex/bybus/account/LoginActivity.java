/*
 * App login screen on top of the shared one. It wires the register, local and QQ login buttons,
 * keeps any returnurl extra, and saves local as the login way when none is stored. After a
 * successful login, afterLogin saves session data and updates the push tags and Testin user info.
 * It then selects the main screen's tab for the account return target, or shows a toast and
 * finishes. onActivityResult takes a username and returnurl back from a screen it started.
 */
package com.evnebex.bybus.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.LoginWayConstants;
import com.evnebex.common.account.MyMessageActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;
import com.testin.agent.TestinAgent;

import java.util.Date;

public class LoginActivity extends com.evnebex.common.account.LoginActivity {

	protected String returnUrl = null;
	/**
	 * Both controllers get this activity in onCreate, before any button can be tapped.
	 */
	protected LoginController loginHelper = new LoginController();

	QqLoginController statHelper = new QqLoginController();

	private LoginState sessionHelper = new LoginState();
	private String loginType = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		this.loginHelper.setActivity(this);
		this.statHelper.setActivity(this);

		if (getIntent().getStringExtra("returnurl") != null) {
			this.returnUrl = getIntent().getStringExtra("returnurl");
		}

		this.loginType = MyApp.initApp().getAppParam(
				LoginWayConstants.loginWayKey, "");
		// No stored way means local, and it is saved so later reads of the login way agree.
		if (this.loginType.length() == 0) {
			this.loginType = LoginWayConstants.loginWayNames.get("local");
			MyApp.initApp().setAppParam(LoginWayConstants.loginWayKey,
					this.loginType);
		}

		// The username field is blanked for any way other than local.
		if(!LoginWayConstants.loginWayNames.get("local").equals(this.loginType)) {
			userNameInput.setText(null);
		}
	}

	private void initViews() {
		findViewById(R.id.login_register).setOnClickListener(
				new RegisterClickListener(this));
		loginButton.setOnClickListener(new LoginLocalClickListener(this));

		findViewById(R.id.login_qq).setOnClickListener(
				new LoginQqClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void afterLogin() {
		// Saves a change marker, the session token and the login time in milliseconds as app
		// params.
		UserApp.getInstance().putCityInfo("lastLoginStatMayChanged", "1");
		UserApp.getInstance().setAppParam("lastLoginSessionId",
				UserApp.getInstance().sessionToken);
		UserApp.getInstance().setAppParam("lastLoginTime",
				String.valueOf(new Date().getTime()));

		String tag = getResources().getString(R.string.tag_main) + ","
				+ MyApp.initApp().tagCode + "," + UserApp.getInstance().getMobile();
		MyApp.initApp().setJpushTags(null, tag);

		TestinAgent.setUserInfo(UserApp.getInstance().getMobile());

		if (this.returnUrl != null && this.returnUrl.length() > 0) {
			// Matches the string AccountActivity sets. The screen stays open unless isFinishLogin
			// was passed, as navigateBack does.
			if (this.returnUrl.equals("com.evnebex.bybus.account.AccountActivity")) {
				Context c = UserApp.getInstance().getContext();
				if (c instanceof MainActivity) {
					((MainActivity) c).selectTab(2);
				}
				if (getIntent().getStringExtra("isFinishLogin") != null) {
					finish();
				}

			} else {
				ToastUtil.show(this, "登录成功");
				finish();
			}
		} else {
			// With the appFinish extra, MyMessageActivity is also opened in a new task before
			// finishing.
			if (getIntent().getStringExtra("appFinish") != null) {
				Intent intent = new Intent(this, MyMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				ToastUtil.show(this, "登录成功");
				finish();
			} else {
				ToastUtil.show(this, "登录成功");
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result with data replaces returnUrl, setting it to null if the extra is absent.
		// requestCode and resultCode are not checked.
		if (data != null) {
			Bundle b = data.getExtras();
			String mobile = b.getString("username");
			this.returnUrl = b.getString("returnurl");

			if (mobile != null) {
				this.userNameInput.setText(mobile);
			}
		}
	}
}
