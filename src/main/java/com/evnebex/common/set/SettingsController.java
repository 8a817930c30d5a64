/*
 * Wires the settings screen: bind stores the activity, fills its two link addresses and gives each
 * row a listener that holds this controller to reach the activity. It also formats the cache size
 * and shows the clear-cache confirmation. bind must run first, since every other method reads the
 * activity field it sets.
 */
package com.evnebex.common.set;

import android.app.AlertDialog;

import com.evnebex.core.cache.CacheStore;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

public class SettingsController {
	MoreActivity activity;
	/**
	 * Two dialog labels whose indexes match activity.pageTitles[0] and [1], which
	 * ItemChooseListener opens.
	 */
	String[] items = new String[] {"",""};
	public void bind(MoreActivity ac) {
		activity = ac;
		activity.pageTitles[0] = "http://weibo.cn/u/1000000000";
		activity.pageTitles[1] = "";
		bindListeners();
	}
	/**
	 * Row names and listener classes pair exactly as written here, e.g. aboutLayout opens the help
	 * guide and shareLayout gets ClearCacheClickListener.
	 */
	private void bindListeners() {
		activity.titleText.setText(UserApp.getAppVersion()+"");
		activity.backButton.setOnClickListener(new SettingsFinishClickListener(this));
		activity.accountLayout.setOnClickListener(new ShareClickListener(this));
		activity.feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		activity.helpLayout.setOnClickListener(new ShowItemsClickListener(this));
		activity.aboutLayout.setOnClickListener(new HelpGuideClickListener(this));
		activity.offlineLayout.setOnClickListener(new VersionClickListener(this));
		activity.cacheLayout.setOnClickListener(new OpenAboutListener(this));
		activity.updateLayout.setOnClickListener(new MarketClickListener(this));
		activity.shareLayout.setOnClickListener(new ClearCacheClickListener(this));
		activity.headerLayout.setOnClickListener(new WebsiteClickListener(this));
	}	
	/**
	 * Megabytes from 1 MiB up, kilobytes below, and an empty string for zero or less, with no unit
	 * added; e.g. 2,621,440 bytes gives 2.5 before formatNumber, and 512 bytes gives 0.5.
	 */
	public String getCacheSizeText() {
		String result = "";
		float size  = new SqlCache().getTotalSize();
		if (size / 1.0f > 0) // 有数据的情况
			if (size / 1.0f >= (float) 1024 * 1024) // 以M为单位
				result = DrawableUtils.formatNumber((float) size / 1024 / 1024,1) + "";
			else
				result = DrawableUtils.formatNumber((float) size / 1024,1) + "";
		return result;
	}
	
	public void showClearCacheDialog() {
		AlertDialog.Builder adb = UserApp.createAlertBuilder(activity);
		adb.setTitle("");
		adb.setMessage("缓存会占用一点点手机存储空间，但能提高应用的访问速度，是否要清空缓存？");
		adb.setNegativeButton("", new SettingsDismissDialogListener(this));
		adb.setPositiveButton("", new ClearCacheListener(this));
		adb.create().show();		
	}

	/**
	 * When UserApp reports no data for the table, it only shows a toast. Otherwise it clears the
	 * table only if load returns a non-empty result, and then blanks the saved city and station
	 * parameters.
	 */
	protected void clearCache() {
		CacheStore cs = new CacheStore(activity);
		if (!UserApp.getInstance().hasCacheData(SqlCache.getTableName())) {
			ToastUtil.showToast(activity, "");
		} else if (cs.load(SqlCache.getTableName(), null) != null
				&& cs.load(SqlCache.getTableName(), null).size() != 0) {
			cs.clear(SqlCache.getTableName(), null);
			UserApp.getInstance().setAppParam("startCity","");
			UserApp.getInstance().setAppParam("endCity","");
			UserApp.getInstance().setAppParam("startCityId","");
			UserApp.getInstance().setAppParam("endCityId","");
			UserApp.getInstance().setAppParam("startSta","");
			UserApp.getInstance().setAppParam("","");
			UserApp.getInstance().setAppParam("","");
			UserApp.getInstance().setAppParam("","");

			UserApp.getInstance().setAppParam("lastStaMapCity","");
			UserApp.getInstance().setAppParam("lastStaMapCityId","");

			UserApp.getInstance().setAppParam("startTrainCity","");
			UserApp.getInstance().setAppParam("endTrainCity","");
			UserApp.getInstance().setAppParam("startTrainCityId","");
			UserApp.getInstance().setAppParam("endTrainCityId","");
			UserApp.getInstance().setAppParam("startAirCity","");
			UserApp.getInstance().setAppParam("endAirCity","");
			ToastUtil.showToast(activity, "");
		} else {
			ToastUtil.showToast(activity, "");
		}
	}
	/**
	 * Clearing waits for the dialog's positive button.
	 */
	public void clear() {
		showClearCacheDialog();
	}
	public void refreshCacheText() {
		activity.nameText.setText(activity.getCacheSize());
	}
	
}
