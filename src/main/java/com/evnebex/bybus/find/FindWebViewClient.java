/*
 * Routes each link that the find page's web view tries to open. Unless the address equals
 * method1Name, a page without an open id gets a login-required dialog and the load is blocked.
 * Otherwise the first allowed load is rewritten into method2Name, filled with the parameters taken
 * from the link. Other addresses are routed by pattern: player pages under baseUrl open a video
 * activity, book and package files are downloaded, rtsp streams play natively, wtai and tel links
 * open the dialer, and anything else loads in the same web view. Every path returns true, so loads
 * happen only through the explicit loadUrl calls here.
 */
package com.evnebex.bybus.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.vedio.PlayVedioActivity;
import com.evnebex.common.webview.ShowWebView;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

public class FindWebViewClient extends ShowWebView.FGWebViewClient {

	final FindWebView webView;
	
	protected FindWebViewClient(final FindWebView context) {
		super(context);
		this.webView = context;
	}
	

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
		MyApp.logMessage("服务网址：" + loadUrl);
		// An address equal to method1Name skips both the login check and the rewrite, and goes
		// straight to the pattern routing below.
		if (loadUrl.equals(webView.method1Name)) {

		} else {
			if (!webView.hasOpenId()) {
				// loadFailed keeps a single dialog on screen; DialogDismissListener resets it when
				// the button is pressed. Until then, blocked links return silently.
				if (!webView.loadFailed) {
					AlertDialog.Builder builder = UserApp.createAlertBuilder(webView);
					builder.setCancelable(false);
					builder.setTitle("温馨提示");
					String msg = "很抱歉，需要微信登录后才能访问";
					builder.setMessage(msg);
					builder.setPositiveButton("确定", new DialogDismissListener(this));
					builder.create().show();
					webView.loadFailed = true;
				}
				return true;
			}
			// Once isLoading is set, later links skip this rewrite and fall through to the routing
			// below.
			if (!webView.isLoading) {
				// replaceFirst treats methodName as a regular expression. Whatever is left of the
				// link becomes the parameters, e.g. "a=1" from methodName followed by "a=1".
				String methodParam = loadUrl.replaceFirst(webView.methodName, "");
				// The filled result overwrites method2Name itself, so any later fill starts from
				// the already filled address.
				webView.method2Name = webView.fillUrlParams(webView.method2Name, methodParam);
				MyApp.initApp().serverUrl = webView.method2Name;
				webView.url = MyApp.initApp().serverUrl;
				webView.getMWebView().loadUrl(MyApp.initApp().serverUrl);
				webView.isLoading = true;
				return true;
			}
		}
		// baseUrl is compared with the lower-cased link, so it only matches if baseUrl is itself
		// lower case.
		if (loadUrl.toLowerCase().startsWith(webView.baseUrl) && loadUrl.toLowerCase().indexOf("/player_jw.html") > -1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			String tempURL = loadUrl.replaceAll("http://", "");
			tempURL = "http://" + tempURL.substring(0, tempURL.indexOf("/"));
			bundle.putString("vedioUrl", loadUrl);
			bundle.putString("yunMeiUrl", tempURL);
			intent.setClass(webView, FindPlayVedioActivity.class);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			webView.startActivity(intent);
		} else if (loadUrl.toLowerCase().startsWith(webView.baseUrl) && loadUrl.toLowerCase().indexOf("/resource/book/") > -1
				&& loadUrl.toLowerCase().endsWith(".txt")) {
			// Book text files are downloaded through DrawableUtils instead of being shown in the
			// page.
			DrawableUtils.downloadFile(webView, loadUrl);
		} else if (loadUrl.toLowerCase().startsWith(webView.baseUrl) && loadUrl.toLowerCase().indexOf("/resource/game/") > -1
				&& loadUrl.toLowerCase().endsWith(".apk")) {
			DrawableUtils.downloadFile(webView, loadUrl);
		} else if (loadUrl.toLowerCase().startsWith(webView.baseUrl) && loadUrl.toLowerCase().indexOf("/resource/") > -1
				&& loadUrl.toLowerCase().endsWith(".apk")) {
			DrawableUtils.downloadFile(webView, loadUrl);
		} else if (loadUrl.toLowerCase().startsWith("rtsp://")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("vedioUrl", loadUrl);
			intent.setClass(webView, PlayVedioActivity.class);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			webView.startActivity(intent);
		} else if (loadUrl.toLowerCase().startsWith("wtai:")) {
			String phone = "";
			if (loadUrl.toLowerCase().startsWith("wtai://wp/mc;")) {
				phone = loadUrl.substring("wtai://wp/mc;".length());
			} else {
				phone = loadUrl.substring("wtai:".length());
			}
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			webView.startActivity(myIntentDial);
		} else if (loadUrl.toLowerCase().startsWith("tel:")) {
			String phone = "";
			phone = loadUrl.substring("tel:".length());
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			webView.startActivity(myIntentDial);
		} else {
			// Links matching no pattern, including ordinary pages outside baseUrl, load in the
			// page's own web view.
			webView.getMWebView().loadUrl(loadUrl);
		}
		return true;

	}

}
