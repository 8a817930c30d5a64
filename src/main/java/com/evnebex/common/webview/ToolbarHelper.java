/*
 * Wires the toolbar buttons in a web view screen to navigation actions on the ShowWebView's web
 * view. init is called once with the toolbar's root view. Each listener first dismisses the popup,
 * when one is given, and then acts on the web view or on the screen's stored url.
 */
package com.evnebex.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.evnebex.common.IdRes;
import com.evnebex.core.utils.ToastUtil;

public class ToolbarHelper {
	
	/**
	 * popWindow may be null; every handler checks it before dismissing, so the toolbar works with
	 * or without a popup.
	 */
	public void init(final ShowWebView act, View root, final PopupWindow popWindow) {
		
		root.findViewById(IdRes.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popWindow != null) {
					popWindow.dismiss();
				}
				// When the history has no earlier page, a toast is shown instead of navigating.
				if (act.getMWebView().canGoBack()) {
					act.getMWebView().goBack();
				} else {
					ToastUtil.show(act, "无法后退");
				}
			}
		});

		root.findViewById(IdRes.toolbar_forward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popWindow != null) {
					popWindow.dismiss();
				}
				// This mirrors the back button, using the forward history.
				if (act.getMWebView().canGoForward()) {
					act.getMWebView().goForward();
				} else {
					ToastUtil.show(act, "无法前进");
				}
			}
		});
		
		
		root.findViewById(IdRes.toolbar_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(popWindow!=null){
					popWindow.dismiss();
				}
				act.getMWebView().reload();
			}
		});
		
		// Reloads the page the view was opened with
		root.findViewById(IdRes.toolbar_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(popWindow!=null){
					popWindow.dismiss();
				}
				// act.url is read when the button is clicked, not when init runs, so a later
				// change to it is picked up.
				act.getMWebView().loadUrl(act.url);
			}
		});
		
		// Opens the page's url in an external browser
		root.findViewById(IdRes.toolbar_browser).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(popWindow!=null){
					popWindow.dismiss();
				}
				
				// The url is handed to whatever app handles ACTION_VIEW, which leaves this
				// screen's web view unchanged.
				Uri uri = Uri.parse(act.url);  
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				act.startActivity(intent);
			}
		});
		
	}
}
