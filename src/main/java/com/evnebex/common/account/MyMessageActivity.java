/*
 * Message list screen. Messages either come ready-made in the launching intent, when isNoPush is
 * present, or are fetched with a member_messageList request. That request's MessageListCallback
 * receives this activity and the requested page. A pull-down refresh reloads page 1, and so does
 * onResume when shouldReload is set. showMessages installs a new MessageAdapter for each list, and
 * updateListVisibility hides the pull-down view for an empty one. Opening the screen stores true
 * under the myMsgIsNewMark city key.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnebex.common.DrawableIds;
import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.widget.pulldownup.OnPullDownListener;
import com.evnebex.core.widget.pulldownup.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MyMessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnPullDownListener {
    public PullDownView pullDownView;
    ListView listView;
    RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private ImageButton backButton;
    MessageAdapter adapter;
    /**
     * Starts empty and is replaced by the intent's msgList when the screen is opened with
     * isNoPush.
     */
    List messageList = new ArrayList();
    String mobile;
    public int page = 1;
    /**
     * Checked in onResume; only when true does returning to the screen request page 1 again.
     */
    protected boolean shouldReload = false;
    Handler handler = new MyMessageHandler(this);


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_my_message);
        initViews();
        UserApp.getInstance().putCityInfo("myMsgIsNewMark", true);

        // Offline, the pull-down view's loading state is ended at once so it does not keep showing
        // progress.
        if (!DrawableUtils.isNetworkAvailable(this)) {
            // 无网络时直接结束加载
            pullDownView.notifyLoadComplete();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 需要时重新加载消息列表
        if (shouldReload) {
            loadMessages(mobile, 1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initViews() {
        pullDownView = (PullDownView) findViewById(IdRes.message_pull_down_view);
        pullDownView.setOnPullDownListener(this);

        listView = pullDownView.getListView();
        listView.setDivider(getApplicationContext().getResources().getDrawable(DrawableIds.message_divider));
        // A cache color hint of 0 is transparent, so scrolling does not paint a solid background
        // behind the rows.
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);

        headerLayout = (RelativeLayout) findViewById(IdRes.empty_layout);
        footerLayout = (RelativeLayout) findViewById(IdRes.message_retry_layout);
        backButton = (ImageButton) findViewById(IdRes.back_button);
        backButton.setOnClickListener(new MyMessageFinishListener(this));

        if (headerLayout.isEnabled()) {
            footerLayout.setOnClickListener(new MyMessageRefreshListener(this));
        }

        mobile = UserApp.getInstance().getMobile();

        // Any non-null isNoPush value, even an empty string, takes the serialized msgList and
        // skips the network request.
        if (getIntent().getStringExtra("isNoPush") != null) {
            messageList = (List) getIntent().getSerializableExtra("msgList");
            pullDownView.notifyLoadComplete();

            showMessages(messageList);
        } else {
            loadMessages(mobile, 1);
        }
    }


    void showMessages(List messageList) {
        adapter = new MessageAdapter(this, this, messageList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void loadMessages(String mobile, int page) {
        // The page argument is passed only to the callback; it is not added to the request.
        MessageListCallback callback = new MessageListCallback(this, this, false, page);

        ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(),
                "member_messageList", UserApp.getInstance().appKey,
                UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);

        // The mobile parameter is sent only for a real account: null, empty or any casing of
        // "guest", such as "Guest", leaves it out.
        if (mobile != null && mobile.length() > 0 && !"guest".equals(mobile.toLowerCase())) {


            apiRequest.addParam("mobile", mobile);
        }

        apiRequest.addParam("result_type", "0");
        apiRequest.addParam("newV", "1");
        apiRequest.addParam("area_id", UserApp.getInstance().getCityId());

        ApiClient.send(apiRequest, callback);
    }

    protected void loadMessageDetail(String msgId) {
        ApiRequest apiReq = new ApiRequest(UserApp.getInstance().getBaseUrl(),
                "member_messageInfo", UserApp.getInstance().appKey,
                UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
        apiReq.addParam("msg_id", msgId);
        // The detail request always sends the stored mobile, without the guest check used in
        // loadMessages.
        apiReq.addParam("mobile", UserApp.getInstance().getMobile());
        ApiClient.send(apiReq, new MessageDetailCallback(this, this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onRefresh() {
        loadMessages(mobile, 1);
    }

    @Override
    public void onLoadMore() {

    }

    final void updateListVisibility(List messageList) {
        // An empty list sets the whole pull-down view to GONE, so it takes no layout space; any
        // entry makes it visible again.
        if (messageList.size() > 0) {
            pullDownView.setVisibility(View.VISIBLE);
        } else {
            pullDownView.setVisibility(View.GONE);
        }
    }
}
