/*
 * Extends the shared account screen for this app. On create it sets the login return target,
 * caches a default avatar bitmap under "img_no_load" and wires the row listeners. Each resume
 * re-caches that default and runs a login check chosen by the stored login way: a local session
 * check, or a QQ profile load. It passes true to that check only on the first resume that finds no
 * "isAccountFirst" marker. fillUserInfo starts the member info load and fetches the head photo
 * from the memory cache, then the file cache, then the network. The unread badge copies the main
 * screen's badge on resume and whenever the window gains focus.
 */
package com.evnebex.bybus.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.LoginWayConstants;
import com.evnebex.common.image.PhotoLoader;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.FileCache;
import com.evnebex.core.widget.CircularImage;
import com.testin.agent.TestinAgent;

import java.io.IOException;
import java.util.Map;

public class AccountActivity extends com.evnebex.common.account.AccountActivity {

	/**
	 * Loads member and QQ profile data for this screen; it gets this activity in onCreate before
	 * any load can run.
	 */
	private AccountController infoLoader = new AccountController();
	CircularImage headImage;

	/**
	 * Width value appended to the head photo URL as its width query parameter.
	 */
	private final int photoWidth = 80;

	/**
	 * True when the last photo URL was usable. AccountButtonListener passes the stored URL on only
	 * then.
	 */
	boolean hasPhoto = false;

	/**
	 * Integral value that AccountButtonListener puts in the info screen's Bundle; starts at "0".
	 */
	String integral = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.infoLoader.setActivity(this);

		// navigateBack sends these two to LoginActivity. LoginActivity.afterLogin compares
		// returnurl against this same string to pick its tab-selection branch.
		this.returnUrl = "com.evnebex.bybus.account.AccountActivity";
		this.targetClass = LoginActivity.class;

		// Caches the default before bindListeners reads "img_no_load", so the head image gets that
		// bitmap rather than an empty cache entry.
		loadDefaultImage();
		bindListeners();
	}

	protected void bindListeners() {
		this.integralLayout.setOnClickListener(new AccountButtonListener(this));
		this.headImage = (CircularImage) findViewById(R.id.account_image);
		this.headImage.setImageBitmap((Bitmap) PhotoLoader.imageCache.get("img_no_load"));

		this.passwordLayout.setOnClickListener(new PasswordLayoutClickListener(this));
		// 我的订单: this app's order list, in place of the common one.
		this.logoutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AccountActivity.this, MyOrderActivity.class));
			}
		});
	}

	@Override
	protected void fillUserInfo(Map data) {
		super.fillUserInfo(data);

		this.infoLoader.loadMemberInfo();
		loadHeadPhoto((String) data.get("photoUrl"));
	}

	@Override
	protected void clearUserInfo() {
		// Logged-out view: default avatar, the login prompt as the name, and "0" in both counters.
		super.clearUserInfo();

		this.headImage.setImageBitmap((Bitmap) PhotoLoader.imageCache.get("img_no_load"));
		this.nameText.setText("请点击登录");

		((TextView) findViewById(R.id.account_integral)).setText("0");
		((TextView) findViewById(R.id.account_ticket)).setText("0");
	}

	@Override
	protected void goToLogin() {
		// Branches on the context UserApp holds. A MainActivity gets the cleared view and tab
		// index 2 selected. A LoginActivity context starts a fresh LoginActivity and closes this
		// one. Any other context does nothing.
		Context context = UserApp.getInstance().getContext();
		if (context instanceof MainActivity) {
			// The account tab is already shown, so no resume clears it; the logged-out view is set here.
			clearUserInfo();
			((MainActivity) context).selectTab(2);
		} else if (context instanceof LoginActivity) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void navigateBack() {
		// Acts only when both return fields are set, which onCreate does. isFinishLogin makes
		// LoginActivity.afterLogin finish itself after a login.
		if (this.returnUrl != null && this.targetClass != null) {
			Intent intent = new Intent(this, this.targetClass);
			intent.putExtra("returnurl", this.returnUrl);
			intent.putExtra("isFinishLogin", "true");
			startActivity(intent);
		}
	}

	@Override
	protected void forceRefresh() {
		super.forceRefresh();

		// Push tag is the main tag resource, the app tag code and the mobile joined by commas,
		// e.g. "<tag>,<code>,<mobile>".
		String tag = getResources().getString(R.string.tag_main) + ","
				+ MyApp.initApp().tagCode + "," + UserApp.getInstance().getMobile();
		MyApp.initApp().setJpushTags(null, tag);

		TestinAgent.setUserInfo(UserApp.getInstance().getMobile());
	}

	/**
	 * Null, the literal "null" and an empty string count as no photo and show the default.
	 * Otherwise the URL gets a width, is stored as HeadPhotoUrl, and any bitmap found in memory or
	 * on disk is shown. A network load starts with that bitmap as its placeholder.
	 */
	private void loadHeadPhoto(String url) {
		PhotoLoader photoHelper = new PhotoLoader();
		if (!(url == null || "null".equals(url) || url.length() <= 0)) {
			this.hasPhoto = true;
			// append the width parameter unless the URL already carries one
			if (url.indexOf("&width=") < 0) {
				// Example: "a/p.jpg" becomes "a/p.jpg?width=80", and "a/p?id=1" becomes
				// "a/p?id=1&width=80".
				if (url.indexOf("?") > -1) {
					url += "&width=" + this.photoWidth;
				} else {
					url += "?width=" + this.photoWidth;
				}
			}

			// Saved so AccountButtonListener can pass the width-tagged URL on to the info screens.
			UserApp.getInstance().setAppParam("HeadPhotoUrl", url);
			FileCache cacheHelper = MyApp.initApp().utilsHelper;
			Bitmap bitmap = (Bitmap) PhotoLoader.imageCache.get(url);
			if (bitmap == null) {
				// The disk cache is keyed by the same width-tagged URL. A hit is decoded and put
				// into the memory cache so the next call skips the read.
				if (cacheHelper.exists(cacheHelper.getCacheDir(), url)) {
					try {
						byte[] data = cacheHelper
								.read(cacheHelper.getCacheDir(), url);
						bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						PhotoLoader.imageCache.put(url, bitmap);

						this.headImage.setImageBitmap(bitmap);
					} catch (IOException e) {
						// A failed read leaves bitmap null, so the loader below starts with no
						// placeholder.
						TestinAgent.uploadException(getApplicationContext(),
								e.getMessage(), e);
						e.printStackTrace();
					}
				}
			} else {
				this.headImage.setImageBitmap(bitmap);
			}

			// The network load runs even after a cached bitmap was shown; HeadPhotoCallback
			// receives its result.
			HeadPhotoCallback callback = new HeadPhotoCallback(this);
			photoHelper.init(getApplicationContext(), callback, bitmap,
					cacheHelper);
			photoHelper.load(url);
		} else {
			this.hasPhoto = false;
			this.headImage.setImageBitmap((Bitmap) PhotoLoader.imageCache.get("img_no_load"));
		}
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the base resume sees false; this class runs its own login
		// check below.
		this.refreshOnResume = false;
		super.onResume();

		loadDefaultImage();
		// Only a resume that finds no "isAccountFirst" marker passes true, and that marker is
		// stored at once.
		if (UserApp.getInstance().getCityInfo("isAccountFirst") == null) {
			UserApp.getInstance().putCityInfo("isAccountFirst", "true");
			updateLoginState(true);
		} else {
			updateLoginState(false);
		}

		updateUnreadBadge();
	}

	/**
	 * Re-decoded on each create and resume so the "img_no_load" entry is present whenever this
	 * screen reads it.
	 */
	protected void loadDefaultImage() {
		Drawable d = getResources().getDrawable(R.drawable.account_photo);
		PhotoLoader.imageCache.put("img_no_load", DrawableUtils.toBitmap(d));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// 获取窗口焦点
		if (hasFocus) {
			updateUnreadBadge();
		}
	}

	/**
	 * Takes the badge state from the app's context, cast to MainActivity. With no context, the
	 * badge is hidden.
	 */
	private void updateUnreadBadge() {
		if (MyApp.initApp().getContext() != null) {
			MainActivity activity = (MainActivity) MyApp.initApp().getContext();
			if (activity.mainBadgeView.isShown()) {
				findViewById(R.id.unread_badge_view).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.unread_badge_view).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.unread_badge_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Logged out clears the view. A local login runs the base session check. A QQ login loads the
	 * QQ profile only while the QQ session is valid. Any other way does nothing.
	 */
	private void updateLoginState(boolean initQqLogin) {
		if (UserApp.getInstance().isLogin()) {
			String loginWay = MyApp.initApp().getAppParam(
					LoginWayConstants.loginWayKey, "");
			if (LoginWayConstants.loginWayNames.get("local").equals(loginWay)) {
				checkLoginState();
			} else if (LoginWayConstants.loginWayNames.get("qq2").equals(
					loginWay)) {
				if (MyApp.initApp().qqAuth.isSessionValid()) {
					this.infoLoader.loadQqInfo(initQqLogin);
				}
			}
		} else {
			clearUserInfo();
		}
	}
}
