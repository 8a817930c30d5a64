/*
 * List adapter that shows help entries as numbered question and answer rows, reading the title and
 * content keys of each map in the list it was given.
 */
package com.evnebex.common.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;

import java.util.List;
import java.util.Map;

class HelpListAdapter extends BaseAdapter {
    final HelpPresenter presenter;

    private Context context;
    private TextView indexView;
    private TextView titleView;
    private TextView contentView;
    private List helpList;

    public HelpListAdapter(HelpPresenter presenter, Context context, List list) {
        this.presenter = presenter;
        this.context = context;
        this.helpList = list;
    }

    @Override
    public int getCount() {
        return helpList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        // A row is inflated only when no recycled view is passed in, but the child lookups run on
        // every call and overwrite the shared view fields.
        if (view == null)
            view = LayoutInflater.from(context).inflate(LayoutIds.help_item, null);
        indexView = (TextView) view.findViewById(IdRes.help_index);
        titleView = (TextView) view.findViewById(IdRes.help_title);
        contentView = (TextView) view.findViewById(IdRes.help_content);
        // Positions are zero-based, so the first row shows index 1.
        indexView.setText(String.valueOf(pos + 1));
        // A missing title or content key throws NullPointerException from toString.
        titleView.setText("Q：" + ((Map) helpList.get(pos)).get("title").toString());
        contentView.setText(((Map) helpList.get(pos)).get("content").toString());
        return view;
    }
}
