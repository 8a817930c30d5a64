/*
 * Binds the search screen's result list, with the mode string picking how a row is filled. Modes
 * 11 and 12 show place entries with an optional history marker, mode 2 shows line names, and mode
 * 3 shows stations with an optional description. In each of these modes the row gets a click
 * listener that returns the choice to the caller and closes the activity. History rows also get a
 * long-press listener that opens the delete dialog built by showHistoryDeleteDialog.
 */
package com.evnebex.bybus.bus;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.core.user.UserApp;

import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Runs parallel to items in modes 11 and 12: entry i is the "name|address" text for
     * items.get(i).
     */
    private String[] historyEntries;
    public List     items  = null;
    String          mode;
    VagueSearchActivity activity;

    public SearchResultAdapter(VagueSearchActivity activity,
            String[] historyEntries, List items, String mode) {
        this.activity = activity;
        this.mode = mode;
        this.items = items;
        this.historyEntries = historyEntries;
    }

    /**
     * Leaves historyEntries null; getView reads it only in modes 11 and 12.
     */
    public SearchResultAdapter(VagueSearchActivity activity,
            List items, String mode) {
        this.activity = activity;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps the visibility and listeners of its last binding, which is why the
        // place branch clears the long-click listener on rows that are not history.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(
                    R.layout.search_result_item, null);
        }
        if ((this.mode.equals("11")) || (this.mode.equals("12"))) {
            TextView nameView = (TextView) view
                    .findViewById(R.id.search_item_name);
            TextView addressView = (TextView) view
                    .findViewById(R.id.search_item_address);
            ImageView historyIcon = (ImageView) view
                    .findViewById(R.id.search_item_history_icon);
            String entry = this.historyEntries[position];
            // The '|' is escaped because split takes a regular expression. "City Library|12 River
            // Rd" gives name "City Library" and address "12 River Rd"; an entry with no '|' has no
            // index 1.
            String name = entry.split("\\|")[0];
            String address = entry.split("\\|")[1];
            // Items without an IsHistory value are plain results. Any value makes the row a
            // history row, with the icon shown and the address hidden.
            if (((Map) this.items.get(position)).get("IsHistory") == null) {
                historyIcon.setVisibility(View.GONE);
                addressView.setVisibility(View.VISIBLE);
                view.setOnLongClickListener(null);
            } else {
                historyIcon.setVisibility(View.VISIBLE);
                addressView.setVisibility(View.GONE);
                view.setOnLongClickListener(new HistoryLongClickListener(
                        this));
            }
            nameView.setText(name);
            addressView.setText(address);
            // A new listener is made on each bind so it holds this row's current position.
            view.setOnClickListener(new PoiItemClickListener(this,
                    position));
            return view;
        }

        if (mode.equals("2")) {
            String line;
            // Night mode reads the VALUE key instead of Name, and the text read is also what the
            // click listener returns.
            if(AppFlags.nightMode){
                line = (String) ((Map) this.items.get(position)).get("VALUE");	
            }else {
                line = (String) ((Map) this.items.get(position)).get("Name");
            }            
            TextView textView = (TextView)view.findViewById(R.id.value);
            textView.setText(line);
            view.setOnClickListener(new LineNameClickListener(this,
                    line));
        } else if (mode.equals("3")) {
            TextView textView = (TextView)view.findViewById(R.id.value);
            TextView descText = (TextView)view.findViewById(R.id.desc);
            textView.setText((String)((Map) items.get(position)).get("station_name"));
            // A station count of zero hides the description with GONE. Otherwise a missing or
            // empty desc uses INVISIBLE, which keeps its space in the row.
            if(activity.presenter.stationCount == 0){
                descText.setVisibility(View.GONE);
            } else if(((Map) items.get(position)).get("desc") != null && !((Map) items.get(position)).get("desc").equals("")){
               descText.setVisibility(View.VISIBLE);
               descText.setText((String)((Map) items.get(position)).get("desc"));
            } else {
               descText.setVisibility(View.INVISIBLE);
            }
            view.setOnClickListener(new StationClickListener(this,position));
        }
        return view;
    }

    /**
     * Opens the delete dialog over the presenter's historyList, turning on HistoryPanel delete
     * mode first. The item handler, the cancel button, and a cancel by back or by a touch outside
     * each turn it off again.
     */
    final void showHistoryDeleteDialog() {
        List history = this.activity.presenter.busChangeManager.historyList;
        HistoryPanel.deleteMode = true;
        AlertDialog.Builder builder = UserApp.createAlertBuilder(this.activity);
        builder.setTitle("历史记录删除");
        builder.setItems(HistoryPanel.buildDeleteOptions(history),
                new HistoryDialogClickListener(this, history));
        builder.setPositiveButton("取消", new CancelDialogListener(this));
        builder.setOnCancelListener(new CancelDialogListener(this));
        builder.create().show();
    }
}
