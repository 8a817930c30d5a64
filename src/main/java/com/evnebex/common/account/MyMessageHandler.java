/*
 * Applies loaded message data to the message list screen on the handler's thread: only messages
 * with what equal to 1 are handled, switching between the list and the header view and ending the
 * pull-down refresh.
 */
package com.evnebex.common.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class MyMessageHandler extends Handler{

    final MyMessageActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so views
     * are touched only if that thread owns them.
     */
    MyMessageHandler(MyMessageActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what) {
            case 1:
                // A null payload skips both visibility branches but still reaches the visibility
                // update and refresh finish below.
                if(msg.obj != null){
                    List list = (List) msg.obj;
                    // A non-empty list gets a fresh adapter each time, replacing any earlier one
                    // held by the activity.
                    if (list.size() > 0)
                    {
                        this.activity.headerLayout.setVisibility(View.GONE);
                        this.activity.adapter = new MessageAdapter(activity, activity, list);
                        this.activity.listView.setAdapter(this.activity.adapter);
                        this.activity.adapter.notifyDataSetChanged();
                        this.activity.listView.setVisibility(View.VISIBLE);
                    }else{
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.headerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // This runs after either branch, using the activity's own messageList rather than
                // the list in this message.
                this.activity.updateListVisibility(this.activity.messageList);
                this.activity.pullDownView.finishRefresh();
                break;
            // Any other what value is ignored, so the refresh indicator stays running.
            default:
                break;
        }
    }
}
