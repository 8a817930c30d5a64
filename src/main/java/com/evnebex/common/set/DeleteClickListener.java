/*
 * Click listener for a city row's expanded area that asks for confirmation in an alert dialog
 * before deleting that city's offline data. The city map, row holder and position are carried into
 * the confirm listener.
 */
package com.evnebex.common.set;

import android.app.AlertDialog;
import android.view.View;

import com.evnebex.core.user.UserApp;

import java.util.Map;

class DeleteClickListener implements View.OnClickListener {
    final OfflineMapListAdapter adapter;

    private final Map<String, Object> city;
    private final CityViewHolder holder;
    private final int position;

    DeleteClickListener(OfflineMapListAdapter adapter, Map<String, Object> dataMap,
            CityViewHolder holder, int position) {
        this.adapter = adapter;
        this.city = dataMap;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = UserApp.createAlertBuilder(adapter.activity);
        alert.setTitle("删除离线包");
        alert.setMessage("是否立即删除离线地图数据？");
        alert.setPositiveButton("确认", new DeleteConfirmListener(this, city, holder, position));
        // A null listener on cancel lets the dialog close without any other action.
        alert.setNegativeButton("取消", null);
        alert.create().show();
    }
}
