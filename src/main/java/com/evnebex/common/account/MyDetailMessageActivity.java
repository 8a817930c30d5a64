/*
 * Shows one message whose title, time and HTML content come from intent extras. initViews reads
 * the extras and then calls bindData, which fills the views. The content is rendered in a WebView,
 * or the empty layout is revealed when there is no content.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;

/**
 * 我的消息详情页
 *
 */
public class MyDetailMessageActivity extends BaseActivity {

	private ImageButton backButton;
	private TextView titleView, timeView;
	private String title, content, time;
	private WebView contentWebView;
	private RelativeLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_my_detail_message);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(IdRes.back_button);
		titleView = (TextView) findViewById(IdRes.message_title_text);
		timeView = (TextView) findViewById(IdRes.message_time_text);
		contentWebView = (WebView) findViewById(IdRes.message_content_web);
		emptyLayout = (RelativeLayout) findViewById(IdRes.empty_layout);
		title = getIntent().getStringExtra("title");
		time = getIntent().getStringExtra("time");
		content = getIntent().getStringExtra("content");
		// bindData reads the title, time and content fields, so the extras must be read before
		// this call.
		bindData();
	}

	private void bindData() {
		backButton.setOnClickListener(new DetailMessageFinishListener(this));
		titleView.setText(title);
		timeView.setText(time);
		// A null or empty content string shows the empty layout instead. Any other content is
		// loaded as UTF-8 HTML with a null base URL, so relative links inside it have no site to
		// resolve against.
		if (content != null && !content.equals(""))// 判断内容是否为空
			contentWebView.loadDataWithBaseURL(null, content, "text/html",
					"utf-8", null);
		else
			emptyLayout.setVisibility(View.VISIBLE);
	}

}
