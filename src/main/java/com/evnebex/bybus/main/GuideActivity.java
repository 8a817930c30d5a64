/*
 * Shows a three-page first-run guide in a ViewPager. The third page carries the enter button and a
 * share overlay. The overlay is shown, with the image and button dimmed and the button disabled,
 * only when the stored versionGuide differs from the current ver_name. onPageSelected stores the
 * current page's view in MyApp's headerMap under shareView, and when debugEnabled is set, onResume
 * uses it to hide the overlay and restore the page.
 */
package com.evnebex.bybus.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;
import com.evnebex.bybus.common.AppFlags;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private List     pageViews = new ArrayList();
	private ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		Intent intent= getIntent();
		String aboutUs = (String)intent.getStringExtra("fromAboutUs");
		// Any value of fromAboutUs, even an empty one, turns history on; only a missing extra
		// turns it off.
		if(aboutUs != null){
			AppFlags.historyEnabled = true;
		}else{
			AppFlags.historyEnabled = false;
		}
		
		pager = (ViewPager) findViewById(R.id.viewpager);

		buildPages();

		GuidePagerAdapter mGuidePagerAdapter = new GuidePagerAdapter(pageViews);
		pager.setAdapter(mGuidePagerAdapter);
		
		pager.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(AppFlags.debugEnabled){
			// shareView is absent until a page has been selected, so the first resume skips this.
			// Every page inflates guide_pager_item, so whichever page is stored has the share,
			// image and button views.
			if(MyApp.initApp().headerMap.get("shareView") != null){
				View shareView = (View)MyApp.initApp().headerMap.get("shareView");
				RelativeLayout share = (RelativeLayout)shareView.findViewById(R.id.share);
				ImageView imageView = (ImageView)shareView.findViewById(R.id.guide_three);
				Button invite = (Button)shareView.findViewById(R.id.enterMain);
				
				share.setVisibility(View.GONE);
				
				// 255 is full opacity, undoing the alpha of 100 set in buildPages.
				imageView.getBackground().setAlpha(255);
				invite.getBackground().setAlpha(255);
				invite.setEnabled(true);
				
			}
		}
	}

	private void buildPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View guide1 = inflater.inflate(R.layout.guide_pager_item,null);
		this.pageViews.add(guide1);
		
		View guide2 = inflater.inflate(R.layout.guide_pager_item,null);
		ImageView secondImage = (ImageView)guide2.findViewById(R.id.guide_three);
		secondImage.setBackgroundResource(R.drawable.bg_guide_two);
		this.pageViews.add(guide2);
		
		View guide3 = inflater.inflate(R.layout.guide_pager_item,null);
		ImageView imageView = (ImageView)guide3.findViewById(R.id.guide_three);
		Button invite = (Button)guide3.findViewById(R.id.enterMain);
		
		RelativeLayout share = (RelativeLayout)guide3.findViewById(R.id.share);
		
		Button weChat          = (Button)guide3.findViewById(R.id.wechat);
		Button cancel          = (Button)guide3.findViewById(R.id.cancle);
		ImageButton closeInvite = (ImageButton)guide3.findViewById(R.id.closeInvite);
		imageView.setBackgroundResource(R.drawable.bg_guide_three);
		
		invite.setVisibility(Button.VISIBLE);
		// 邀请覆盖层
		String versionName = getResources().getString(R.string.ver_name);
		// The first two branches only store ver_name. The overlay appears only when a different,
		// non-empty version was stored before, and the new version is stored in every branch, so
		// it shows once per version change.
		if (MyApp.initApp().getAppParam("versionGuide", "")== null || MyApp.initApp().getAppParam("versionGuide", "").equals("")) {
			MyApp.initApp().setAppParam("versionGuide", versionName);
		} else if (MyApp.initApp().getAppParam("versionGuide", "").equals(versionName)) {
			MyApp.initApp().setAppParam("versionGuide", versionName);
		} else {
			MyApp.initApp().setAppParam("versionGuide", versionName);
			share.setVisibility(Button.VISIBLE);
			imageView.getBackground().setAlpha(100);
			invite.getBackground().setAlpha(100);
			invite.setEnabled(false);
		}
		// Close and cancel are given the overlay, image and button to act on; the share and enter
		// listeners get only the activity.
		closeInvite.setOnClickListener(new GuideOverlayDismissListener(this,share,imageView,invite));
		weChat.setOnClickListener(new GuideShareClickListener(this));
		cancel.setOnClickListener(new GuideOverlayCloseListener(this,share,imageView,invite));
		invite.setOnClickListener(new GuideContinueClickListener(this));
		this.pageViews.add(guide3);

	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}


	@Override
	public void onPageSelected(int pos) {
		// pos indexes pageViews, so it must stay within the three pages added in buildPages.
		View share = (View) pageViews.get(pos);
		MyApp.initApp().headerMap.put("shareView", share);
	}
}
