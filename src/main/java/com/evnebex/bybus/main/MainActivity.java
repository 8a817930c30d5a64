/*
 * Hosts the app's tab screen: five TabHost tabs switched by three tab buttons, with an indicator
 * image that slides between them. onCreate binds the views, initialises JPush, checks the network,
 * starts BasicService and shows a guide overlay. The first window focus loads areas through
 * MainScreen and starts a MainRefreshTask poll every 5 seconds, which onPause, onDestroy and
 * refreshCity stop. MainScreen also handles the back key and the exit dialog, and the options menu
 * opens the other screens.
 */
package com.evnebex.bybus.main;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.evnebex.bybus.R;
import com.evnebex.bybus.account.AccountActivity;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.account.MyBusCollectActivity;
import com.evnebex.bybus.bus.busbell.BellMainActivity;
import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.bybus.find.FindActivity;
import com.evnebex.bybus.find.FindWebView;
import com.evnebex.bybus.service.BasicService;
import com.evnebex.bybus.set.FeedBackActivity;
import com.evnebex.bybus.set.MoreActivity;
import com.evnebex.bybus.sns.MiniSNSActivity;
import com.evnebex.common.set.AboutActivity;
import com.evnebex.core.debug.TraceLogActivity;
import com.evnebex.core.guide.GuideOverlay;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TabActivity {
	
	/**
	 * Parent to which placeIndicator adds the movable "move" image, so it can slide across the
	 * three slots.
	 */
	private RelativeLayout  tabContainer;
	
	/**
	 * Each slot holds one tab button. busSlot also holds the static "first" image until
	 * placeIndicator measures and removes it.
	 */
	private RelativeLayout  busSlot;
	private RelativeLayout  snsSlot;
	private RelativeLayout  accountSlot;
	
	private ImageButton     busTabButton;
	private ImageButton     snsTabButton;
	private ImageButton     accountTabButton;
	
	public  ImageView       indicator;
	/** The update badge on the tab bar, shown when a newer version was found. */
	public  ImageView       mainBadgeView;
	public  MainScreen      appHelper = new MainScreen();

	/**
	 * Null until onCreate sets it; startBasicService and stopBasicService do nothing while it is
	 * null.
	 */
	Intent serviceIntent = null;
	
	/**
	 * Holds the R.id of the selected tab button (tab_a, tab_b or tab_c), not a tab index. It is 0
	 * until bindViews runs.
	 */
	private int               selectedTabId   = 0;
	private boolean           tabInitialized  = false;
	/**
	 * Size of the "first" image, read in placeIndicator. The width centres the indicator on a
	 * button in selectTab.
	 */
	private int               indicatorWidth;
	private int               indicatorHeight;
	
	/**
	 * indicatorX is the animation's current shift from the indicator's laid-out left edge, and
	 * indicatorOffset is that edge; selectTab animates from indicatorX to destLeft -
	 * indicatorOffset.
	 */
	private int               indicatorX;
	private int               indicatorOffset;
	
	public Intent busIntent;
	public Intent snsIntent;
	public Intent loginIntent;
	public Intent findIntent;
	public Intent accountIntent;
	public TabHost tabHost;
	/**
	 * Set at the first focus and cleared by stopPolling.
	 */
	TimerTask pollTask;
	Timer     pollTimer = null;
	Handler   handler   = new MainHandler(this);
	private           boolean firstFocus       = true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// bindViews sets tabHost through initIntents, and the guide overlay at the end reads
		// tabHost's id, so this must come first.
		bindViews();
		this.appHelper.init(this);
		// 初始化极光推送
		JPushInterface.init(this);
		// 检查网络
		checkNetwork();
		// 设置UserApp全局变量
		UserApp.getInstance().attachContext(this);
		// 初始化Service
		serviceIntent = new Intent(this, BasicService.class);
		// 启动Service
		startBasicService();
		// 刚启动app时清空gps为true的标志
		UserApp.getInstance().setAppParam("isShowGps", "");		
		// 显示新手引导
		new GuideOverlay(this, tabHost.getId(), R.drawable.common_guide_main).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing or empty param1 is filled from the client_type string on each resume.
		if (UserApp.getInstance().getParam1() == null || UserApp.getInstance().getParam1().equals("")) {
			UserApp.getInstance().setParam1(getResources().getString(R.string.client_type));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Polling is not restarted on resume, because onWindowFocusChanged starts it only on the
		// first focus.
		stopPolling();
	}

	private void bindViews() {
		MainTabClickListener tabs = new MainTabClickListener(this);
		this.tabContainer = (RelativeLayout) findViewById(R.id.tab_container);
		this.busSlot      = (RelativeLayout) findViewById(R.id.tab_a_slot);
		this.snsSlot      = (RelativeLayout) findViewById(R.id.tab_b_slot);
		this.accountSlot  = (RelativeLayout) findViewById(R.id.tab_c_slot);
		this.busTabButton = (ImageButton)    findViewById(R.id.tab_a);
		this.snsTabButton     = (ImageButton)    findViewById(R.id.tab_b);
		this.accountTabButton = (ImageButton)    findViewById(R.id.tab_c);
		// 标签
		this.indicator    = (ImageView)      findViewById(R.id.indicator);
		this.mainBadgeView = (ImageView)     findViewById(R.id.main_badge);
		busTabButton.setOnClickListener(tabs);
		snsTabButton.setOnClickListener(tabs);
		accountTabButton.setOnClickListener(tabs);

		// initIntents creates the tabs, so it must come before setCurrentTabByTag below.
		this.initIntents();
		RelativeLayout.LayoutParams loc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which centres the image in its slot.
		loc.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		// This static image marks the initial selection until selectTab's first call, when
		// placeIndicator measures it, adds the movable "move" image in its place and removes it.
		ImageView v = new ImageView(this);
		v.setTag("first");
		v.setBackgroundResource(R.drawable.tab_box_left);
		RelativeLayout.LayoutParams offset = loc;
		this.busSlot.addView(v,offset);

		// Matches the static image, so the first placement is over tab_a.
		selectedTabId = R.id.tab_a;
		tabHost.setCurrentTabByTag("A_TAB");
	}
	
	private void checkNetwork(){
		// Only a warning is shown; startup continues without a network.
		if (!DrawableUtils.isNetworkAvailable(this)) {
			AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
			builder.setTitle("温馨提示").setMessage("您的网络出问题了，请检查网络。").setPositiveButton("确定",new MainDialogDismissListener(this)).show();
		}
	}
	
	/**
	 * id is 0, 1 or 2 for bus, tribe and account, 3 for the find page (no tab button). Any other
	 * value changes no tab. The indicator is measured on the first call, since widths read before
	 * layout are 0.
	 */
	public void selectTab(int id) {
		int x = 0;
		int destLeft = 0;
		boolean isChanged=false;
		if (!this.tabInitialized) {
			initIndicatorPosition();
			tabInitialized = true;
		}
		// The "move" image that placeIndicator added to tabContainer.
		ImageView moveView = (ImageView) this.tabContainer.findViewWithTag("move");
		switch (id) {
		case 0:
			if (selectedTabId != R.id.tab_a){
				isChanged = true;
				// The button's centre in container terms, less half the indicator. Example: slot
				// left 0, button left 40, width 80 and indicator width 60 give 0 + 40 + 40 - 30 =
				// 50.
				x = ((RelativeLayout) busTabButton.getParent()).getLeft() + this.busTabButton.getLeft()
						+ this.busTabButton.getWidth() / 2 - this.indicatorWidth / 2;
				destLeft = x;
				selectedTabId = R.id.tab_a;
			}
			// The tab switches even when this button was already selected; only the animation
			// depends on isChanged.
			tabHost.setCurrentTabByTag("A_TAB");
			break;
		case 1:
			if (selectedTabId != R.id.tab_b){
				isChanged = true;
				x = ((RelativeLayout) snsTabButton.getParent()).getLeft()
						+ this.snsTabButton.getLeft() + this.snsTabButton.getWidth() / 2 - this.indicatorWidth / 2;
				destLeft = x;
				selectedTabId = R.id.tab_b;
			}
			tabHost.setCurrentTabByTag("B_TAB");
			break;
		case 2:
			if (selectedTabId != R.id.tab_c){
				isChanged = true;
				x = ((RelativeLayout) accountTabButton.getParent()).getLeft()
						+ this.accountTabButton.getLeft() + this.accountTabButton.getWidth() / 2 - this.indicatorWidth / 2;
				destLeft = x;
				selectedTabId = R.id.tab_c;
			}
			// The account button shows E_TAB, the AccountActivity tab, not the login tab C_TAB.
			tabHost.setCurrentTabByTag("E_TAB");
			break;
		case 3:
			// The find tab has no button, so selectedTabId, the image and the indicator's position
			// stay as they were.
			tabHost.setCurrentTabByTag("D_TAB");
			break;
		}
		setIndicatorImage((ImageView) this.tabContainer.findViewWithTag("move"));
		if (isChanged) {
			// Both ends are shifted by the laid-out edge, because the translation is relative to
			// it. Example: with the edge at 20, indicatorX 0 and destLeft 150, the image animates
			// from 0 to 130, and indicatorX becomes 130.
			TranslateAnimation anim = new TranslateAnimation(this.indicatorX, destLeft - this.indicatorOffset, 0.0F, 0.0F);
			this.indicatorX = (destLeft - this.indicatorOffset);
			anim.setDuration(400L);
			// setFillAfter keeps the image at its end point; its layout position itself never
			// changes.
			anim.setFillAfter(true);
			moveView.bringToFront();
			moveView.startAnimation(anim);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopBasicService();
		this.stopPolling();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are Menu.FIRST plus 1 to 7, 88 and 99, and must match onOptionsItemSelected. The
		// debug item exists only in debugMode.
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, "关于").setIcon(R.drawable.menu_about);
		menu.add(Menu.NONE, Menu.FIRST + 2, 2, "反馈").setIcon(R.drawable.menu_feedback);
		menu.add(Menu.NONE, Menu.FIRST + 3, 3, "发现").setIcon(R.drawable.tab_find);
		menu.add(Menu.NONE, Menu.FIRST + 4, 4, "更多").setIcon(R.drawable.menu_settings);
		menu.add(Menu.NONE, Menu.FIRST + 5, 5, "服务").setIcon(R.drawable.tab_bus);
		menu.add(Menu.NONE, Menu.FIRST + 6, 6, "闹铃").setIcon(R.drawable.bell_station_marker);
		menu.add(Menu.NONE, Menu.FIRST + 7, 7, "收藏").setIcon(R.drawable.pin);
		if(UserApp.debugMode){
			menu.add(Menu.NONE, Menu.FIRST + 88, 88, "调试").setIcon(R.drawable.menu_settings);
		}
		menu.add(Menu.NONE, Menu.FIRST + 99, 99, "退出").setIcon(R.drawable.menu_exit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			MyApp.startActivityDirect(this, AboutActivity.class, false, null);
			break;
		case Menu.FIRST + 2:	// 意见反馈界面
			startActivity(new Intent(this, FeedBackActivity.class));//进入反馈界面页面
			break;
		case Menu.FIRST + 3:	// 发现: the find page's tab, which has no tab button
			selectTab(3);
			break;
		case Menu.FIRST + 4:
			startActivity(new Intent(this, MoreActivity.class));
			break;
		case Menu.FIRST + 5:
			startActivity(new Intent(this, FindActivity.class));
			break;
		case Menu.FIRST + 6:	// the stops-ahead bell needs the city's real-time buses
			startActivity(new Intent(this, BellMainActivity.class).putExtra("isTrue", AppFlags.offlineMode));
			break;
		case Menu.FIRST + 7:
			startActivity(new Intent(this, MyBusCollectActivity.class));
			break;
		case Menu.FIRST + 88:
			UserApp.startActivityDirect(this, TraceLogActivity.class, false, null);
			break;
		case Menu.FIRST + 99:
			this.appHelper.showExitDialog();
			break;
		}
		// Each handled item still falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	private void startBasicService(){
		if (serviceIntent != null) {
			this.startService(serviceIntent);
		}
	}

	private void stopBasicService() {
		if (serviceIntent != null) {
			this.stopService(serviceIntent);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (this.appHelper.handleBackKey(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	private void initIntents() {
		this.busIntent = new Intent(this, BusChangeQueryActivity.class);
		this.snsIntent = new Intent(this, MiniSNSActivity.class);
		this.snsIntent.putExtra("title", "部落");
		this.snsIntent.putExtra("url", getResources().getString(R.string.tribe_url));
		this.snsIntent.putExtra("isBack", false);
		this.loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("returnurl", "com.evnebex.bybus.account.AccountActivity");
		this.findIntent = new Intent(this, FindWebView.class);
		this.accountIntent = new Intent(this, AccountActivity.class);
		// The layout's TabHost, which TabActivity has set up (the same one getTabHost gives on a device).
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		addTabs(this.tabHost);
	}
	
	public void addTabs(TabHost tabHost) {
		// Tags must match selectTab's A_TAB, B_TAB, D_TAB and E_TAB. C_TAB and E_TAB share the same title
		// and icon.
		tabHost.addTab(createTabSpec("A_TAB", "公交", R.drawable.tab_bus, this.busIntent));
		tabHost.addTab(createTabSpec("B_TAB", "部落", R.drawable.tab_tribe, this.snsIntent));
		tabHost.addTab(createTabSpec("C_TAB", "我的", R.drawable.tab_mine, this.loginIntent));
		tabHost.addTab(createTabSpec("D_TAB", "发现", R.drawable.tab_find, this.findIntent));
		tabHost.addTab(createTabSpec("E_TAB", "我的", R.drawable.tab_mine, this.accountIntent));
	}

	/**
	 * Each tab hosts its intent's activity inside the TabHost, with a title and icon as its
	 * indicator.
	 */
	private TabHost.TabSpec createTabSpec(String tag, String title, int drawable, Intent defaultIntent) {
		return this.tabHost.newTabSpec(tag).setIndicator(title, getResources().getDrawable(drawable))
				.setContent(defaultIntent);
	}

	private void initIndicatorPosition() {
		// On the first selectTab call, selectedTabId is still tab_a from bindViews, so busSlot,
		// the only slot holding a "first" image, is used.
		switch (this.selectedTabId) {
		case R.id.tab_a:
			placeIndicator(this.busSlot);
			break;
		case R.id.tab_b:
			placeIndicator(this.snsSlot);
			break;
		case R.id.tab_c:
			placeIndicator(this.accountSlot);
			break;
		}
	}
	
	private void placeIndicator(RelativeLayout container) {
		// The slot must still hold the "first" image and must already have been laid out, or the
		// sizes read are 0.
		ImageView firstView = (ImageView) container.findViewWithTag("first");
		this.indicatorWidth = firstView.getWidth();
		this.indicatorHeight = firstView.getHeight();
		RelativeLayout.LayoutParams loc = new RelativeLayout.LayoutParams(
				this.indicatorWidth, this.indicatorHeight);
		int x = firstView.getLeft();
		// Adds the slot's left and top to the image's offsets within the slot; indicatorOffset
		// keeps the same left value for selectTab.
		loc.leftMargin = (x + ((RelativeLayout) firstView.getParent())
				.getLeft());
		int y = firstView.getTop();
		loc.topMargin = (y + ((RelativeLayout) firstView.getParent()).getTop());
		int offsetX = firstView.getLeft();
		this.indicatorOffset = (offsetX + ((RelativeLayout) firstView
				.getParent()).getLeft());
		ImageView moveView = new ImageView(this);
		moveView.setTag("move");
		setIndicatorImage(moveView);
		this.tabContainer.addView(moveView, loc);
		// The static image is removed so that only the movable one shows.
		container.removeView(firstView);
	}

	private void setIndicatorImage(ImageView indicatorView) {
		switch (this.selectedTabId) {
		case R.id.tab_a:
			indicatorView.setImageResource(R.drawable.tab_box_left);
			break;
		case R.id.tab_b:
			indicatorView.setImageResource(R.drawable.tab_box_center);
			break;
		case R.id.tab_c:
			indicatorView.setImageResource(R.drawable.tab_box_right);
			break;
		}
	}
	
	/**
	 * A located city was handled: the location polling stops, so its prompt is not asked again.
	 */
	void refreshCity() {
		stopPolling();
	}

	protected void stopPolling() {
		if (this.pollTimer != null) {
			// Timer.cancel discards the scheduled runs but does not interrupt one that is already
			// running.
			this.pollTimer.cancel();
			this.pollTimer = null;
		}
		if (this.pollTask != null) {
			this.pollTask = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Starts work only on the first gain of focus; firstFocus then stays false.
		if (hasFocus && firstFocus) {
			this.appHelper.loadAreas();
			this.pollTask = new MainRefreshTask(this);
			this.pollTimer = new Timer();
			// The first run happens at once, then every 5000 ms on the Timer's own thread, not the
			// UI thread.
			this.pollTimer.schedule(this.pollTask, 0L, 5000L);
			this.firstFocus = false;
		}
	}
}
