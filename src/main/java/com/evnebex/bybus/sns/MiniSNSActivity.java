/*
 * Hosts a web community page in a web view and, when a QQ login is saved, sends that login as
 * cookies. onCreate arms linkLoaded, so only the first onResume loads the configured url; later
 * resumes keep whatever page is showing. Every resume installs a fresh SnsWebViewClient. If the
 * stored QQ openid and access token are both non-empty and the url's cookies lack "openappid=", it
 * writes three cookies, syncs them and reloads the page.
 */
package com.evnebex.bybus.sns;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.webview.ShowWebView;

public class MiniSNSActivity extends ShowWebView {
	/**
	 * Null until onCreate sets it to true; the first onResume sets it to false.
	 */
	private Boolean linkLoaded = null;

	public void onCreate(Bundle savedInstanceState) {
		this.linkLoaded = true;
		this.isFirstLoad = false;
		super.onCreate(savedInstanceState);
	}

	protected void onResume() {
		super.onResume();
		
		SnsWebViewClient webClient = new SnsWebViewClient(this, this);
		getMWebView().setWebViewClient(webClient);
	
		// On the first resume this is this.url; later it is the page currently shown, which the
		// cookie branch reloads.
		String url = null;
		if(linkLoaded) {
			url = this.url;
			linkLoaded = false;
			getMWebView().loadUrl(url);
		} else {
			url = getMWebView().getUrl();
		}
		MyApp.logMessage("微社区地址：" + url);
		
		String openAppId = getResources().getString(R.string.qq_app_id);
		String qqOpenId = MyApp.initApp().getAppParam("qq_openid", "");
		String accessToken = MyApp.initApp().getAppParam("qq_access_token", "");
		// 登陆信息判断，将cookiejar同步
		if(qqOpenId.length() > 0 && accessToken.length() > 0){
	        CookieSyncManager.createInstance(this);  
	        CookieManager cookieManager = CookieManager.getInstance();

	        //判断微社区地址的cookie中有没有openappid=，有不做，无加上（只给微社区地址）
	        String cookie = cookieManager.getCookie(this.url);
	        // The check reads cookies for this.url, not the current page, so once "openappid=" is
	        // present later resumes skip the rewrite and reload.
	        if(cookie == null || cookie.indexOf("openappid=") < 0){
	        	cookieManager.setAcceptCookie(true);
		        cookieManager.setCookie(this.url, "openappid=" + openAppId);
				cookieManager.setCookie(this.url, "qaccesstoken=" + accessToken);
				cookieManager.setCookie(this.url, "qopenid=" + qqOpenId);
		        
		        // Syncing before loadUrl makes the new cookies go with the reload request.
		        CookieSyncManager.getInstance().sync();
		        getMWebView().loadUrl(url);
	        }
			
		}
	}
	
}
