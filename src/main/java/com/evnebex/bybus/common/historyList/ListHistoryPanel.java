/*
 * A history panel that can show records as rows in a ListView. bind looks up the container and the
 * list in the activity; showRecords fills the inherited text view if one is set, else the list;
 * tapping a row reports its position, and a long press opens the delete dialog for the same
 * records.
 */
package com.evnebex.bybus.common.historyList;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.evnebex.bybus.R;
import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.bybus.common.historyRecord.HistorySelectionListener;
import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListHistoryPanel extends HistoryPanel {
   private ListView listView;

   @Override
   public void bind(Activity activity, HistorySelectionListener listener) {
      // Also looks up the views, which the base bind does not set; before this runs emptyLayout is
      // null and showRecords changes nothing.
      this.activity = activity;
      this.emptyLayout = (RelativeLayout)this.activity.findViewById(R.id.history_panel);
      this.listView = (ListView)this.activity.findViewById(R.id.history_panel_list);
      this.listener = listener;
   }

   @Override
   public void showRecords(List records) {
      // The layout is shown only when there is at least one record, and an empty list hides it.
      if(records.size() > 0 && this.emptyLayout != null) {
         this.emptyLayout.setVisibility(View.VISIBLE);
         if(this.textView != null) {
            this.populateText(this.textView, records);
         } else if(this.listView != null) {
            this.populateListView(this.listView, records);
         }

      } else {
         if(this.emptyLayout != null) {
            this.emptyLayout.setVisibility(View.GONE);
         }

      }
   }

   private void populateListView(ListView listView, List records) {
      // Rows are built in records order, so a row's adapter position is the record's index used by
      // the click listeners.
      ArrayList recordData = new ArrayList();

      for(int i = 0; i < records.size(); ++i) {
         HashMap item = new HashMap();
         QueryRecord record = (QueryRecord)records.get(i);
         // param9 picks the row text: a line record shows "name (param2-param3)", so L, X and Y
         // give "L (X-Y)"; transfers and stations show the name alone; any other value shows the
         // current city with the record name beside it.
         if("SERVES_BUS_LINE".equals(record.getParam9())) {
            item.put("memo", record.getName() + " (" + record.getParam2() + "-" + record.getParam3() + ")");
            item.put("name", "");
         } else if("SERVES_BUS_CHANGE".equals(record.getParam9())) {
            item.put("memo", record.getName());
            item.put("name", "");
         } else if("SERVES_BUS_STATION".equals(record.getParam9())) {
            item.put("memo", record.getName());
            item.put("name", "");
         } else {
            item.put("memo", UserApp.getInstance().getCityName());
            item.put("name", record.getName());
         }

         recordData.add(item);
      }

      // SimpleAdapter copies each map's memo value into history_item_memo and its name value into
      // history_item_name of a history_list_item row.
      String[] from = new String[]{"memo", "name"};
      int[] to = new int[]{R.id.history_item_memo, R.id.history_item_name};
      SimpleAdapter adapter = new SimpleAdapter(listView.getContext(), recordData, R.layout.history_list_item, from, to);
      listView.setAdapter(adapter);
      DrawableUtils.adjustListView(listView);
      listView.setOnItemClickListener(new ListItemClickListener(this));
      listView.setOnItemLongClickListener(new ListItemLongClickListener(this, records));
   }
}
