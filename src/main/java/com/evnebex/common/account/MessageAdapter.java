/*
 * Binds a list of message maps to list rows, reusing inflated rows through MessageViewHolder tags.
 * Each row shows the title, grey when read_status is "1" and dark otherwise, plus a shortened
 * create_time. Clicking a row hands that message's id to MyMessageActivity.loadMessageDetail
 * through a MessageItemClickListener.
 */
package com.evnebex.common.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
    MyMessageActivity hostActivity;
    private LayoutInflater inflater;
    private List messages;
    final MyMessageActivity activity;

    public MessageAdapter(MyMessageActivity activity, Context context, List list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.messages = list;
        // The context is cast to MyMessageActivity, so any other context makes the constructor
        // throw ClassCastException.
        this.hostActivity = (MyMessageActivity) context;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        MessageViewHolder messageViewHolder;
        // A null convertView means no recycled row exists: inflate one, look up its views once and
        // keep them as the tag so later reuse skips findViewById.
        if (convertView == null) {
            row = this.inflater.inflate(com.evnebex.common.LayoutIds.messageListItem, null);
            messageViewHolder = new MessageViewHolder(this.activity);
            messageViewHolder.title = (TextView) row.findViewById(IdRes.messageTitle);
            messageViewHolder.time = (TextView) row.findViewById(IdRes.messageTime);
            messageViewHolder.container = (RelativeLayout) row.findViewById(IdRes.messageItemLayout);
            row.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
            row = convertView;
        }
        Map map = (Map) this.messages.get(position);
        // Only the exact string "1" counts as read; a missing key or any other value gets the dark
        // colour.
        if (map.get("read_status") != null && map.get("read_status").equals("1")) {
            messageViewHolder.title.setText((CharSequence) map.get("title"));
            messageViewHolder.title.setTextColor(Color.parseColor("#ACACAC"));
        } else {
            messageViewHolder.title.setText((CharSequence) map.get("title"));
            messageViewHolder.title.setTextColor(Color.parseColor("#030303"));
        }
        // Keeps characters 0–9 and 11–15 of create_time, so a value shaped "YYYY-MM-DD hh:mm:ss"
        // becomes "YYYY-MM-DD hh:mm"; values shorter than 16 characters throw
        // StringIndexOutOfBoundsException.
        messageViewHolder.time.setText(map.get("create_time").toString().substring(0, 10) + " " + map.get("create_time").toString().substring(11, 16));
        // A fresh listener is set on every bind because a recycled row must point at the map for
        // its current position.
        messageViewHolder.container.setOnClickListener(new MessageItemClickListener(this, map));
        return row;
    }
}
