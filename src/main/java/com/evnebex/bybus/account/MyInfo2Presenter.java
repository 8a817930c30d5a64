/*
 * Presenter for a personal-info screen. init stores the activity, creates a PhotoHelper and then
 * binds the views from the launching intent's extras. The head image comes from the shared
 * in-memory ImageCache, then from the file cache, and otherwise keeps a placeholder; an optional
 * integral extra fills a text view. Root-layout taps request photo permissions, and the logout
 * button opens a confirmation dialog whose positive path ends in logout. Photo results come back
 * through onActivityResult, which moves them through crop and avatar steps.
 */
package com.evnebex.bybus.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.cache.ImageCache;
import com.evnebex.core.media.PhotoHelper;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.FileCache;
import com.evnebex.core.utils.ToastUtil;
import com.testin.agent.TestinAgent;

import java.io.IOException;

public class MyInfo2Presenter {
	/**
	 * Set by init; every other method dereferences it, so init must run first.
	 */
	MyInfo2Activity activity;
	PhotoHelper photoHelper;
	/**
	 * Head photo URL taken from the intent and also used as the cache key; it stays null when the
	 * extra is absent.
	 */
	protected String photoUrl;

	public void init(MyInfo2Activity activity) {
		this.activity = activity;
		photoHelper = new PhotoHelper(activity);
		bindViews();
	}

	private void bindViews() {
		// The placeholder is set first, so it remains visible when neither cache holds the photo.
		activity.headImage.setImageBitmap((Bitmap) ImageCache.bitmaps.get("img_no_load"));
		if (activity.getIntent().getStringExtra("headPhotoUrl") != null) {
			photoUrl = activity.getIntent().getStringExtra("headPhotoUrl");
			loadHeadPhoto(photoUrl);
		} else {
			activity.headImage.setImageBitmap((Bitmap) ImageCache.bitmaps.get("img_no_load"));
		}
		if (activity.getIntent().getStringExtra("integral") != null) {
			TextView tv = (TextView) activity.findViewById(R.id.myinfo2_jifen);
			tv.setText(activity.getIntent().getStringExtra("integral").toString() + "");
		}

		// Tapping anywhere on the root layout only triggers the permission request, not a logout.
		activity.rootLayout.setOnClickListener(new MyInfo2LogoutClickListener(this));
		activity.findViewById(R.id.myinfo2_btn_logout).setOnClickListener(new MyInfo2LogoutConfirmListener(this));
	}

	/**
	 * Looks the URL up in the shared bitmap map, then in the file cache directory. A disk hit is
	 * decoded and stored back into the map, so the next call skips the file read. When the photo
	 * is in neither place, the image view is left unchanged.
	 */
	private void loadHeadPhoto(String photoUrl) {
		if (photoUrl != null) {
			FileCache utilsHelper = MyApp.initApp().utilsHelper;
			Bitmap bm = (Bitmap) ImageCache.bitmaps.get(photoUrl);
			if (bm == null) {
				if (utilsHelper.exists(utilsHelper.getCacheDir(), photoUrl)) {
					try {
						byte[] bt = utilsHelper.readBytes(utilsHelper.getCacheDir(), photoUrl);
						bm = BitmapFactory.decodeByteArray(bt, 0, bt.length);
						ImageCache.bitmaps.put(photoUrl, bm);
						activity.headImage.setImageBitmap(bm);
					} catch (IOException e) {
						// A read failure is reported to the Testin agent and printed, and the
						// image keeps whatever it showed before.
						TestinAgent.uploadException(activity.getApplicationContext(), e.getMessage(), e);
						e.printStackTrace();
					}

				}
			} else {
				activity.headImage.setImageBitmap(bm);
			}
		} else {
			activity.headImage.setImageBitmap((Bitmap) ImageCache.bitmaps.get("img_no_load"));
		}
	}

	/**
	 * Acts only when UserApp's context is the MainActivity. It switches that activity to tab index
	 * 2 and finishes this screen; otherwise nothing happens and this screen stays open.
	 */
	protected void backToMainTab() {
		Context context = UserApp.getInstance().getContext();
		if (context instanceof MainActivity) {
			((MainActivity) context).selectTab(2);
			activity.finish();
		}
	}

	/**
	 * Only RESULT_OK results are handled. Request code 1 crops the helper's imageFile, 2 crops the
	 * URI returned in data, and 3 turns the cropped result into the new head drawable. Any other
	 * code, and any result with null data for codes 2 and 3, is ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				photoHelper.cropImage(Uri.fromFile(photoHelper.imageFile), 150);
				break;
			case 2:
				if (data != null) {
					photoHelper.cropImage(data.getData(), 150);
				}
				break;
			case 3:
				if (data != null) {
					Drawable photoDrawable = photoHelper.getAvatarDrawable(data);
					if (photoDrawable != null) {
						activity.headImage.setImageDrawable(photoDrawable);
						// Set only when a drawable actually came back, so the activity can tell
						// that a new head image was applied.
						activity.hasImageUpload = true;
					}
				}
				break;
			}
		}
	}

	/**
	 * Login status is cleared and an update time recorded before the user info is reset and saved,
	 * so the saved state already reflects the logout. Navigation runs last and finishes this
	 * screen only when the main activity is the current context.
	 */
	protected void logout() {
		UserApp.getInstance().setLoginStatus(false);
		// Records the current time in milliseconds under the MYINFO_UPDATE key.
		UserApp.getInstance().putCityInfo("MYINFO_UPDATE", System.currentTimeMillis());
		ToastUtil.show(activity, "");

		UserApp.getInstance().resetUserInfo();

		UserApp.getInstance().saveUserInfo();

		backToMainTab();
	}
}
