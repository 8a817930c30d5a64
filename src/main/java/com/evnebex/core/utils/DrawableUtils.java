/*
 * Static helpers with no shared state, each reading a system service, the environment or its
 * arguments at call time; the alias methods only forward, so a change in behaviour belongs in the
 * method they call.
 */
package com.evnebex.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evnebex.core.network.NetClient;

/**
 * General Android helpers (network, keyboard, intents, bitmaps, formats). Several callers use two
 * names for one helper; the second name calls the first.
 */
public class DrawableUtils {

	/**
	 * getActiveNetworkInfo gives null when there is no default network, which the callers below
	 * turn into "" or false.
	 */
	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/** The APN of the active connection ("cmwap", ...), or "" when there is none. */
	public static String getApnName(Context context) {
		NetworkInfo info = activeNetwork(context);
		String apn = info == null ? null : info.getExtraInfo();
		// Lowercased so callers compare a single spelling: "CMWAP" becomes "cmwap".
		return apn == null ? "" : apn.toLowerCase();
	}

	/** The type of the active connection ("WIFI", "MOBILE"), or "" when there is none. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/** The external storage folder, or null when no card is mounted. */
	public static String getSdCardPath(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getClientId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY counts; an absent, PIN-locked or unknown SIM gives false.
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static int getScreenWidth(Context context) {
		// Read at call time, so it follows the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The width asked of the image server: the screen width in pixels. */
	public static int getWidthParam(Context context) {
		return getScreenWidth(context);
	}

	public static String formatDate(Date date, String pattern) {
		// A new formatter per call, since a SimpleDateFormat is not safe to share between threads;
		// it uses the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static long secondsBetween(Date from, Date to) {
		// Whole seconds, truncated toward zero: 1999 ms gives 1 and −1500 ms gives −1; the result
		// is negative when to is before from.
		return (to.getTime() - from.getTime()) / 1000;
	}

	/** value rounded half up to scale decimals: 1.25f, 1 gives 1.3. */
	public static float roundFloat(float value, int scale) {
		// new BigDecimal(float) takes the float's exact binary value, so 1.15f, really
		// 1.1499999761..., rounds to 1.1, not 1.2.
		return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
	}

	public static float formatNumber(float value, int scale) {
		return roundFloat(value, scale);
	}

	/** Chinese characters, letters and digits only. */
	public static boolean isValidName(String name) {
		// The whole string must match and "+" needs at least one character, so "" fails, as do
		// spaces and underscores.
		return name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
	}

	public static boolean isValidEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** k=v&k2=v2 after the "?" of url. */
	public static Map<String, Object> parseParams(String url) {
		return NetClient.parseQuery(url);
	}

	public static void showSoftInput(final View view) {
		// Callers run on timer threads too, so the keyboard is opened on the view's thread.
		view.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_IMPLICIT asks for the keyboard without forcing it open.
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	public static void showKeyboard(View view) {
		showSoftInput(view);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token, so any view in the same window can close the keyboard; unlike
		// showSoftInput, it runs at once on the caller's thread.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Stops a second tap on a row while its screen closes. */
	public static void guardClick(View view) {
		// Nothing in this class enables the view again.
		view.setEnabled(false);
	}

	public static void releaseBackground(View view) {
		// Resource 0 removes the background drawable and drops the view's reference to it.
		view.setBackgroundResource(0);
	}

	/** Makes a list inside a scroll view as tall as all its rows. */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		// The list must already have its adapter; each row is built fresh and measured without
		// limits, so three 40 px rows with a 2 px divider give 120 + 2 × 2 = 124.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void adjustListView(ListView listView) {
		setListViewHeight(listView);
	}

	public static void adjustListHeight(ListView listView) {
		setListViewHeight(listView);
	}

	public static Bitmap toBitmap(Drawable drawable) {
		// Needs an intrinsic size; a drawable reporting −1, such as a ColorDrawable, makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		// setBounds changes the drawable object itself, which matters when it is shared.
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Draws a view that is not on screen (a map marker) into a bitmap. */
	public static Bitmap viewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Laid out at the origin at its measured size; a view that measures 0 wide or high makes
		// createBitmap throw.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap getViewBitmap(View view) {
		return viewToBitmap(view);
	}

	public static void openUrl(Context context, String url) {
		// Throws ActivityNotFoundException when no app handles the URI; no new-task flag is set,
		// so callers pass an Activity context.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openLink(Context context, String url) {
		openUrl(context, url);
	}

	/** Opens the app's page in a market app; throws when there is none. */
	public static void openMarket(Context context, String packageName) {
		openUrl(context, "market://details?id=" + packageName);
	}

	public static void callPhone(Context context, String phone) {
		// ACTION_VIEW on a tel: URI opens the dialer with the number filled in, and the user
		// places the call.
		openUrl(context, "tel:" + phone);
	}

	public static void dialPhone(Context context, String phone) {
		callPhone(context, phone);
	}

	public static void shareText(Context context, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser is titled with subject and asks for the target app on every share.
		context.startActivity(Intent.createChooser(intent, subject));
	}

	public static void copyToClipboard(Context context, String label, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label is the clip's user-visible description, not part of the text that is pasted.
		cm.setPrimaryClip(ClipData.newPlainText(label, text));
	}

	/** Hands the file at url to the system download manager (shown in the notification bar). */
	public static void downloadFile(Context context, String url) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// No destination is set, so the download manager uses its default location; the download
		// id that enqueue returns is not kept.
		dm.enqueue(new DownloadManager.Request(Uri.parse(url))
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
	}
}
