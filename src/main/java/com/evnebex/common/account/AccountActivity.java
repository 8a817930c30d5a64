/*
 * Shows the signed-in member's name, points and mobile number, first from values cached in UserApp
 * and then from the server. onCreate binds the views and listeners and fills them from the cache.
 * Each onResume, unless refreshOnResume is false, runs checkLoginState. That method chooses one of
 * three paths: silent login with a saved password, opening the login page, or fetching member
 * info. Requests run through ApiClient with callbacks that receive this activity. fillUserInfo and
 * clearUserInfo keep the views and UserApp's stored fields in step.
 */
package com.evnebex.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

public class AccountActivity extends BaseActivity {

	protected ImageButton backButton;
	protected ImageButton settingsButton;
	protected TextView nameText;
	protected TextView integralText;
	protected RelativeLayout passwordLayout;
	protected RelativeLayout logoutLayout;
	protected TextView infoText;
	protected RelativeLayout integralLayout;
	protected TextView mobileText;
	protected Class targetClass;
	protected String returnUrl = "";
	/**
	 * Latest values taken from a server result in fillUserInfo.
	 */
	String memberId = "", realName, mobile, email;
	/**
	 * Subclasses can set this to false so onResume skips checkLoginState.
	 */
	protected boolean refreshOnResume = true;
  
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.activityAccount);
		// Views must be bound before bindListeners, which calls methods on them.
		bindViews();
		bindListeners();
		this.returnUrl = "com.evnebex.bybus.account.AccountActivity";
		// Used by goToLogin, openLoginPage and navigateBack as the activity to open.
		this.targetClass = LoginActivity.class;
		// 从本地存储显示昵称、积分、手机号码
		if ((UserApp.getInstance().getRealName() != null) && (UserApp.getInstance().getRealName().length() > 0)
				&& !UserApp.getInstance().getRealName().equals("")) {
			this.nameText.setText(UserApp.getInstance().getRealName());
		}
		// Only non-empty cached values replace the layout's text; getIntegral and getMobile must
		// not return null here.
		if (UserApp.getInstance().getIntegral().length() > 0) {
			this.integralText.setText("" + UserApp.getInstance().getIntegral());
		}
		if (UserApp.getInstance().getMobile().length() > 0) {
			this.mobileText.setText(UserApp.getInstance().getMobile());
		}
	}

	protected void bindViews() {
		this.backButton = ((ImageButton) findViewById(IdRes.backButton));
		this.settingsButton = ((ImageButton) findViewById(IdRes.settingsButton));
		this.integralLayout =  (RelativeLayout) findViewById(IdRes.integralLayout);
		this.nameText = ((TextView) findViewById(IdRes.nameText));
		this.integralText = ((TextView) findViewById(IdRes.integralText));
		this.mobileText = ((TextView) findViewById(IdRes.mobileText));
		mobileText.setText(UserApp.getInstance().getMobile());
		this.infoText = ((TextView) findViewById(IdRes.infoText));
		this.passwordLayout = ((RelativeLayout) findViewById(IdRes.passwordLayout));
		this.logoutLayout = ((RelativeLayout) findViewById(IdRes.logoutLayout));
	}

	private void bindListeners() {
		// backButton and logoutLayout may be missing from the layout; settingsButton,
		// integralLayout and passwordLayout must exist, because they are used without a null
		// check.
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new AccountFinishListener(this));
		}
		this.settingsButton.setOnClickListener(new LogoutClickListener(this));
		this.integralLayout.setOnClickListener(new AccountMyInfoListener(this));
		this.passwordLayout.setOnClickListener(new AccountBindListener(
				this));
		if (this.logoutLayout != null) {
			this.logoutLayout.setOnClickListener(new AccountOrdersListener(
					this));
		}
	}

	protected void onResume() {
		super.onResume();
		if (this.refreshOnResume)
			checkLoginState();
	}

	/**
	 * Decides in order. For example, a stored mobile and password, SAVEPWD "1" and
	 * lastLoginStatMayChanged not "1" give a silent login. Otherwise, a logged-out user is sent to
	 * the login page. A logged-in user gets loadUserInfo: with refresh true the first time
	 * isAccountFirst is missing, and false after that.
	 */
	protected void checkLoginState() {
		String mobile = UserApp.getInstance().getMobile();
		String password = UserApp.getInstance().getUserInfo("PASSWORD");
		String savePassword = UserApp.getInstance().getUserInfo("SAVEPWD");
		String loginStatMayChanged = UserApp.getInstance().getCityInfo("lastLoginStatMayChanged");
		if ((mobile != null) && (!mobile.equals(""))
				&& (password != null) && (!password.equals(""))
				&& ("1".equals(savePassword)) && (!"1".equals(loginStatMayChanged))) {
			loginWithPassword(mobile, password);
		} else {
			if (!UserApp.getInstance().isLogin()) {
				openLoginPage();
			} else {
				if (UserApp.getInstance().getCityInfo("isAccountFirst") == null) {
					UserApp.getInstance().putCityInfo("isAccountFirst", "true");
					loadUserInfo(true);
				} else {
					loadUserInfo(false);
				}
			}
		}
	}

	/**
	 * Unlike openLoginPage, this uses a fixed return target instead of the returnUrl field.
	 */
	protected void goToLogin() {
		Bundle bundle = new Bundle();
		bundle.putString("returnurl",
				"com.evnebex.bybus.account.AccountActivity");
		UserApp.startActivityDirect(this, this.targetClass, true,
				bundle);
	}

	/**
	 * Setting lastLoginStatMayChanged to "1" stops later checkLoginState calls from logging in
	 * silently with the saved password.
	 */
	protected void forceRefresh() {
		UserApp.getInstance().putCityInfo("lastLoginStatMayChanged", "1");
		loadUserInfo(true);
	}

	/**
	 * Each key is applied only when present, except realname: if it is absent, the name is cleared
	 * to "" both on screen and in UserApp. For example, {"integral": 120} shows "120" via
	 * toString, while string fields are cast and would throw on other types.
	 */
	protected void fillUserInfo(Map result) {
		if (result.get("integral") != null) {
			this.integralText.setText("" + result.get("integral"));
			UserApp.getInstance().setIntegral(result.get("integral").toString());
		}
		if (result.get("") != null) {
			this.memberId = ((String) result.get(""));
			UserApp.getInstance().setSex(this.memberId);
		}
		if (result.get("email") != null) {
			this.email = ((String) result.get("email"));
			UserApp.getInstance().setEmail(this.email);
		}
		if (result.get("realname") != null) {
			this.realName = ((String) result.get("realname"));
			this.nameText.setText(this.realName);
			UserApp.getInstance().setRealName(this.realName);
		} else {
			this.realName = "";
			this.nameText.setText(this.realName);
			UserApp.getInstance().setRealName(this.realName);
		}
		if (result.get("mobile") != null) {
			this.mobile = ((String) result.get("mobile"));
			this.mobileText.setText((CharSequence) result.get("mobile"));
			UserApp.getInstance().setMobile(this.mobile);
		}
	}

	/**
	 * Blanks the three views and resets the stored email, real name and mobile to UserApp's
	 * defaults.
	 */
	protected void clearUserInfo() {
		integralText.setText(null);
		UserApp.getInstance().setSex((String) null);
		UserApp.getInstance().setEmail(UserApp.getInstance().defaultEmail);
		nameText.setText(null);
		UserApp.getInstance().setRealName(UserApp.getInstance().defaultRealName);
		mobileText.setText(null);
		UserApp.getInstance().setMobile(UserApp.getInstance().defaultMobile);
	}

	/**
	 * Does nothing unless both returnUrl and targetClass are set; otherwise it opens the target
	 * with the return url and closes this screen.
	 */
	protected void navigateBack() {
		if ((this.returnUrl != null) && (this.targetClass != null)) {
			Intent intent = new Intent(this, targetClass);
			intent.putExtra("returnurl", returnUrl);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Marks the user logged out and records the current time under MYINFO_UPDATE. It then resets
	 * and saves the user info, and only after that opens the login screen.
	 */
	protected void logout() {
		UserApp.getInstance().setLoginStatus(false);
		UserApp.getInstance().putCityInfo("MYINFO_UPDATE",
				System.currentTimeMillis());
		ToastUtil.show(this, "");
		UserApp.getInstance().resetUserInfo();
		UserApp.getInstance().saveUserInfo();
		goToLogin();
	}

	protected void openLoginPage() {
		Bundle bundle = new Bundle();
		bundle.putString("returnurl", this.returnUrl);
		UserApp.startActivityDirect(this, this.targetClass, true, bundle);
	}

	/**
	 * Sends mobile and password to member_login, along with the app key, secret and device id. The
	 * response is handled asynchronously by AccountInfoUpdateCallback.
	 */
	protected void loginWithPassword(String mobile, String password) {
		ApiRequest request = new ApiRequest(
				UserApp.getInstance().getBaseUrl(), "member_login",
				UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.put("mobile", mobile);
		request.put("password", password);
		ApiClient.execute(request, new AccountInfoUpdateCallback(this,
				this));
	}

	/**
	 * Requests member_userinfo for the current city. The refresh flag is passed through to
	 * AccountInfoLoadCallback.
	 */
	protected void loadUserInfo(boolean refresh) {
		ApiRequest request = new ApiRequest(
				UserApp.getInstance().getBaseUrl(), "member_userinfo",
				UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.put("area_id", UserApp.getInstance().getCityId());
		ApiClient.execute(request, new AccountInfoLoadCallback(this,
				this, refresh));
	}
}
