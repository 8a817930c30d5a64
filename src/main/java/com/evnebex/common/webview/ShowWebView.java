/*
 * Opens a web page in its own screen. onCreate reads the extras, setControls binds the views of
 * the current layout, and the page loads only while isFirstLoad is set. onResume applies
 * isNeedBack each time the screen returns, so a change to it shows on the next resume.
 */
package com.evnebex.common.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;

/**
 * Shows the page of extra "url" under the title of extra "title". Extra "isBack" (default true)
 * shows the back button. Subclasses that load the page themselves clear isFirstLoad before
 * onCreate, and call setControls again after setting their own layout.
 */
public class ShowWebView extends BaseActivity {
	public String url;
	public boolean isFirstLoad = true;
	public boolean isNeedBack = true;
	public TextView titleTextView;
	public PopupWindow popWindow;
	private WebView mWebView;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_web_view);
		Bundle extras = getIntent().getExtras();
		// Without extras, url and title stay null and isNeedBack keeps its current value.
		if (extras != null) {
			url = extras.getString("url");
			title = extras.getString("title");
			isNeedBack = extras.getBoolean("isBack", true);
		}
		setControls();
		if (isFirstLoad) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.web_back).setVisibility(isNeedBack ? View.VISIBLE : View.GONE);
	}

	public WebView getMWebView() {
		return mWebView;
	}

	/** Binds the web view, title, back button and toolbar of the current layout. */
	public void setControls() {
		// Each call looks the views up again and replaces the web view client, which is why
		// subclasses call it after changing layout.
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new FGWebViewClient(this));
		titleTextView = (TextView) findViewById(R.id.web_title);
		titleTextView.setText(title);
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// popWindow is passed by value, so a popup assigned after this call is not seen by the
		// helper.
		new ToolbarHelper().init(this, getWindow().getDecorView(), popWindow);
	}

	/** Setting any client keeps followed links inside the web view. */
	public static class FGWebViewClient extends WebViewClient {
		/**
		 * Protected so subclasses can reach their screen.
		 */
		protected final ShowWebView activity;

		public FGWebViewClient(ShowWebView activity) {
			this.activity = activity;
		}
	}
}
