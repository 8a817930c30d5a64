/*
 * Hosts the more/settings menu: onCreate looks up every row and text view into public fields, then
 * hands the activity to SettingsController through bind. Cache work is delegated to the
 * controller, and the cache size text is refreshed on each onResume so it stays current after the
 * user returns from other screens.
 */
package com.evnebex.common.set;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;

public class MoreActivity  extends BaseActivity {

	public RelativeLayout accountLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout helpLayout;
    public RelativeLayout offlineLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout cacheLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout shareLayout;

    public ImageButton backButton;
    public TextView versionText;
    public TextView cacheText;
    public TextView nameText;
    protected TextView titleText;
    protected RelativeLayout headerLayout;
    /**
     * Created with the activity. bind must come after initViews because these fields stay null
     * until the views are looked up.
     */
    public SettingsController helper = new SettingsController();
    protected String[] pageTitles = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initViews();
        helper.bind(this);
    }

    private void initViews(){
        headerLayout = (RelativeLayout)findViewById(R.id.rl_header);
        backButton = (ImageButton)findViewById(R.id.btn_back);

        accountLayout = (RelativeLayout)findViewById(R.id.rl_account);
        feedbackLayout = (RelativeLayout)findViewById(R.id.rl_feedback);
        helpLayout = (RelativeLayout)findViewById(R.id.rl_help);
        aboutLayout = (RelativeLayout)findViewById(R.id.rl_about);
        offlineLayout = (RelativeLayout)findViewById(R.id.rl_offline);
        cacheLayout = (RelativeLayout)findViewById(R.id.rl_cache);
        updateLayout = (RelativeLayout)findViewById(R.id.rl_update);
        shareLayout = (RelativeLayout)findViewById(R.id.rl_share);

        versionText = (TextView)findViewById(R.id.tv_more_version);
        cacheText = (TextView)findViewById(R.id.tv_cache);
        nameText = (TextView)findViewById(R.id.tv_name);
        titleText = (TextView)findViewById(R.id.tv_title);
    }

    /**
     * Both cache methods only delegate to the controller, so the activity holds no cache logic of
     * its own.
     */
    public void clearCache(){
        helper.clearCache();
    }
    public String getCacheSize(){
        return helper.getCacheSizeText();
    }

    @Override
	protected void onResume() {
		super.onResume();
		helper.refreshCacheText();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
