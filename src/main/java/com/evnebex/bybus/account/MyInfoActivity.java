/*
 * Profile screen for local logins. It binds the head image and root layout from the base layout
 * and sends avatar taps to MyInfoResetPasswordClickListener. Activity results go to
 * MyInfoPresenter. After a successful update with an uploaded image, that photo URL is dropped
 * from the memory and file caches.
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

public class MyInfoActivity extends com.evnebex.common.account.MyInfoActivity {

	protected RelativeLayout rootLayout;
	protected CircularImage headImage;

	private MyInfoPresenter photoHelper = new MyInfoPresenter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Unlike MyInfo2Activity, it keeps the base layout, so account_image and
		// account_root_layout are looked up there.
		super.onCreate(savedInstanceState);

		initPhotoViews();
		this.photoHelper.init(this);
	}

	private void initPhotoViews() {
		headImage = (CircularImage) findViewById(R.id.account_image);
		rootLayout = (RelativeLayout) findViewById(R.id.account_root_layout);

		avatarLayout.setOnClickListener(new MyInfoResetPasswordClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		photoHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onUpdateSuccess() {
		// hasImageUpload comes from the base class. A null photoUrl means there is no cached photo
		// to evict.
		if (hasImageUpload && this.photoHelper.photoUrl != null) {
			MyApp.logMessage("执行删除头像图片操作");
			FileCache cacheHelper = MyApp.initApp().utilsHelper;
			PhotoLoader.imageCache.remove(this.photoHelper.photoUrl);
			String hash = cacheHelper.getFileName(this.photoHelper.photoUrl);
			cacheHelper.delete(cacheHelper.getCacheDir(),
					cacheHelper.getCacheDir() + hash);
		}
		super.onUpdateSuccess();
	}
}
