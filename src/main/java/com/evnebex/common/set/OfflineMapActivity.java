/*
 * Screen for browsing offline map cities. It sets up a pull-down list, a search box and an empty
 * view, lets OfflineCityPresenter fill them, and adds a floating letter label as a separate window
 * overlay. It also receives the map SDK's offline state callbacks and forwards download progress
 * to the presenter's handler, and a pull-down refresh re-queries the city list. onCreate must bind
 * the views before presenter.init, which reads them, and onDestroy destroys the SDK map and
 * removes the overlay.
 */
package com.evnebex.common.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.widget.pulldownup.OnPullDownListener;
import com.evnebex.core.widget.pulldownup.PullDownView;

public class OfflineMapActivity  extends BaseActivity implements AdapterView.OnItemClickListener,MKOfflineMapListener,OnPullDownListener{
    protected RelativeLayout emptyLayout;
    protected ListView listView;
    protected EditText searchInput;
    public TextView floatingLabel;

    PullDownView pullDownView;

    WindowManager windowManager;
    protected OfflineCityPresenter presenter = new OfflineCityPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_map);
        initViews();
        presenter.init(this);
        addFloatingLabel();
    }


    @SuppressLint("NewApi")
	private void initViews(){
        pullDownView = (PullDownView)findViewById(R.id.pull_down_view);
        pullDownView.setOnPullDownListener(this);
        
        // The list comes from the PullDownView, so it can only be fetched after the pull view has
        // been found.
        listView = pullDownView.getListView();
        listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.list_divider));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);
        // setOverScrollMode exists from API level 9, so it is only called when SDK_INT is above 8.
        if (Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

        searchInput = (EditText)findViewById(R.id.et_search);
    }

    /**
     * The label is inflated without a parent and added straight to the window manager as a
     * translucent overlay that starts invisible and takes neither touches nor focus. It must be
     * removed in onDestroy.
     */
    private void addFloatingLabel(){
        floatingLabel = (TextView)LayoutInflater.from(this).inflate(R.layout.letter_overlay,null);
        floatingLabel.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_TOUCHABLE|LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatingLabel, layoutParams);
    }

    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Focusability is cleared before super.onResume, so the list does not take focus when the
		// screen resumes.
		listView.setFocusable(false);
		super.onResume();
	}

    @Override
    protected void onDestroy() {
         // 销毁离线地图模块
    	presenter.offlineMap.destroy();
        // Views added through WindowManager are not removed with the activity, so the overlay is
        // taken down here before super.onDestroy.
        if(floatingLabel!=null){
             windowManager.removeView(floatingLabel);
        }
        super.onDestroy();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        // Only the download/update type is handled, and other state types are ignored. For this
        // type, state is the city id passed to getUpdateInfo.
        switch (type) {
        case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
            // 处理下载和更新进度
            MKOLUpdateElement update = presenter.offlineMap.getUpdateInfo(state);
            if (update != null) {
            	// Posted only when the SDK has update info for that city. The message carries mode
            	// as what and queryType as arg1, both 1.
            	Message msg = new Message();
                         msg.what= presenter.mode;
                         msg.arg1 = presenter.queryType;
                         presenter.handler.sendMessage(msg);
            }
        }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }


	@Override
	public void onRefresh() {
		// A pull-down refresh always requests the full city list from the server again.
		presenter.queryCity(presenter.mode, "false");
	}


	@Override
	public void onLoadMore() {
		
	}

}
