/*
 * Screen for the fuzzy search shared by several query types. onCreate inflates the layout and
 * binds the view fields. It then hands control to a VagueSearchPresenter, which reads the intent,
 * fills the input and registers the listeners. Finally it schedules the soft keyboard to open
 * after 300 ms.
 */
package com.evnebex.bybus.bus;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

import java.util.Timer;

public class VagueSearchActivity extends BaseActivity {
	// 标题返回
	ImageButton backButton;
	//建议
	ListView resultList;;
	//清除
	ImageButton clearButton;
	//输入框
	EditText searchInput;
	//进度加载圈圈
	ProgressBar progressBar;
	//空布局
	protected RelativeLayout emptyLayout;
	ImageView emptyIcon;
	//右上角确定
	ImageButton confirmButton;
	
	VagueSearchPresenter presenter = new VagueSearchPresenter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dagueserach);
		// initViews must come before presenter.attach, because attach immediately uses
		// searchInput, the result list and all the buttons.
		initViews();
		presenter.attach(this);
		final Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 300);
	}
	
	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.back_button);
		resultList = (ListView)findViewById(R.id.search_result_list);
		clearButton = (ImageButton)findViewById(R.id.clear_button);
		searchInput = (EditText)findViewById(R.id.search_input);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		confirmButton = (ImageButton)findViewById(R.id.confirm_button);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so the closing screen has no exit animation.
		overridePendingTransition(0, 0);//去掉消失动画
	}
		
}
