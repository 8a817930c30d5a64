/*
 * Search page with voice input: it looks up its views, hands itself to SearchBaiduHelper for
 * setup, and receives speech recognition results as the dialog listener, appending the text to the
 * search box.
 */
package com.evnebex.bybus.find;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * 百度搜索
 */
public class SearchBaiduActivity extends BaseActivity implements RecognizerDialogListener {
	public ProgressBar progressBar;
	public ImageButton clearButton, speechButton, searchButton;
	public EditText searchInput;
	public WebView webView;
	
	SearchBaiduHelper speechHelper = new SearchBaiduHelper();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_baidu);
		initViews();
		// The helper is set up after initViews, so the views it uses are already assigned.
		speechHelper.setup(this);
	}

	private void initViews() {
		clearButton = (ImageButton)findViewById(R.id.clear);
		speechButton = (ImageButton)findViewById(R.id.speech);
		searchButton = (ImageButton)findViewById(R.id.search);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		progressBar.setMax(100);
		progressBar.setProgress(5);// 一开始就显示一点进度
		webView = (WebView)findViewById(R.id.web);
		searchInput = (EditText)findViewById(R.id.input);
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public void onResults(ArrayList results, boolean lastResult) {
		StringBuilder nowResult = new StringBuilder();
		// 拼接识别结果
		for (RecognizerResult result : (ArrayList<RecognizerResult>) results) {
			nowResult.append(result.text);
		}
		if( lastResult ){// 最后一次结果时，去掉最后一个句号及其后的内容
			String res = nowResult.toString();
			int len = res.length();
			// On the final result, the last "。" and everything after it are dropped: "北京天气。"
			// becomes "北京天气". Text without "。" is kept whole.
			if( len>0 && res.lastIndexOf("。")>-1 ){
				res = res.substring(0,res.lastIndexOf("。"));
			}
			searchInput.append(res);
		}else{// 识别过程中直接追加结果
			// Partial results are appended as they arrive, so the text grows over successive
			// calls.
			searchInput.append(nowResult);
		}
		// Moves the cursor to the end of the appended text.
		searchInput.setSelection(searchInput.length());
	}

}
