/*
 * Wires up the web search screen. setup stores the activity, binds its buttons, loads results at
 * once when the intent carries a keyword, and builds the speech dialog, which reports back to the
 * activity. The activity's views must already exist when setup runs, because initViews reads them.
 * loadPage both loads a URL and reapplies the web view's settings, back-key handling and clients
 * on every call.
 */
package com.evnebex.bybus.find;

import android.net.Uri;
import android.webkit.WebSettings;

import com.evnebex.bybus.R;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.ui.RecognizerDialog;

public class SearchBaiduHelper {

	SearchBaiduActivity activity;

	private RecognizerDialog speechDialog;

	public void setup(SearchBaiduActivity activity) {
		this.activity = activity;
		initViews();
		String speechParams = "appid="+ activity.getString(R.string.speechAppId);
		speechDialog = new RecognizerDialog(activity, speechParams);
		speechDialog.setListener(activity);
	}

	private void initViews() {
		// When a keyWord extra is present, it is URL-encoded into the search query, shown in the
		// input box and loaded at once. Without it the web view stays empty until the user
		// searches.
		if(activity.getIntent().getStringExtra("keyWord") != null){
			String url = "http://wapbaike.baidu.com/searchresult/?word="+Uri.encode(activity.getIntent().getStringExtra("keyWord"))+"&uid=YOUR_UID&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";
			activity.searchInput.setText(activity.getIntent().getStringExtra("keyWord"));
			loadPage(url);
		}
		// The clear button finishes the screen, and the speech button clears the input and starts
		// speech recognition.
		activity.clearButton.setOnClickListener(new BackClickListener(this));
		activity.speechButton.setOnClickListener(new ClearClickListener(this));
		activity.searchButton.setOnClickListener(new SearchClickListener(this));
	}

	public void startSpeech() {
		String speechEngine = activity.getString(R.string.speechEngine);
		speechDialog.setEngine(speechEngine, null, null);
		String speechRate = activity.getString(R.string.speechRate);
		// A rate string that matches none of these four values leaves the dialog's sample rate
		// unchanged.
		if (speechRate.equals("rate8k"))
			speechDialog.setSampleRate(RATE.rate8k);
		else if (speechRate.equals("rate11k"))
			speechDialog.setSampleRate(RATE.rate11k);
		else if (speechRate.equals("rate16k"))
			speechDialog.setSampleRate(RATE.rate16k);
		else if (speechRate.equals("rate22k"))
			speechDialog.setSampleRate(RATE.rate22k);
		speechDialog.show();
	}
	
	public void loadPage(String url) {
		activity.webView.loadUrl(url);
		activity.webView.setFocusable(true);
		activity.webView.requestFocus();
		WebSettings webSettings = activity.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setPluginsEnabled(true);
		// The key listener and both clients are replaced on each load, so only the latest
		// instances are active.
		activity.webView.setOnKeyListener(new BackKeyListener(this));
		SearchWebViewClient webViewClient = new SearchWebViewClient(this);
		activity.webView.setWebViewClient(webViewClient);
		SearchChromeClient searchChromeClient = new SearchChromeClient(this);
		activity.webView.setWebChromeClient(searchChromeClient);
	}

}
