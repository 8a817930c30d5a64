/*
 * Profile screen for QQ logins. It adds a circular head image, routes the avatar row to the shared
 * reset-password screen and removes the sex row's click. Activity results go to MyInfo2Presenter.
 * After a successful update with an uploaded image, the photo URL's memory and file cache entries
 * are dropped before the base success handling runs.
 */
package com.evnebex.bybus.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.image.PhotoLoader;
import com.evnebex.core.utils.FileCache;
import com.evnebex.core.widget.CircularImage;

public class MyInfo2Activity extends com.evnebex.common.account.MyInfoActivity {

	protected RelativeLayout rootLayout;
	protected CircularImage headImage;

	/**
	 * Holds photoUrl, the address whose cached copies are dropped after a successful upload.
	 */
	private MyInfo2Presenter photoHelper = new MyInfo2Presenter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout is set after super.onCreate, and the base initViews runs before initPhotoViews looks
		// up this layout's views.
		setContentView(R.layout.account_myinfo2);

		initViews();
		initPhotoViews();
		this.photoHelper.init(this);
	}

	public void initPhotoViews() {
		headImage = (CircularImage) findViewById(R.id.account_image);
		rootLayout = (RelativeLayout) findViewById(R.id.account_root_layout);

		avatarLayout.setOnClickListener(new ResetPasswordClickListener(this));
		// A null listener leaves the sex row with no tap action.
		sexLayout.setOnClickListener(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		photoHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onUpdateSuccess() {
		if (hasImageUpload && this.photoHelper.photoUrl != null) {
			MyApp.logMessage("执行删除头像图片操作");
			FileCache cacheHelper = MyApp.initApp().utilsHelper;
			// Evicts both copies so a later load does not reuse the bitmap cached under this URL.
			PhotoLoader.imageCache.remove(this.photoHelper.photoUrl);
			// The cached file sits in the cache dir under the name getFileName derives from the
			// URL.
			String hash = cacheHelper.getFileName(this.photoHelper.photoUrl);
			cacheHelper.delete(cacheHelper.getCacheDir(),
					cacheHelper.getCacheDir() + hash);
		}
		super.onUpdateSuccess();
	}
}
