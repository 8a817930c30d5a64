/*
 * Runs when the delete dialog is confirmed. It removes the city's offline data by its numeric id,
 * hides the row's expanded area, and posts a status message to the presenter's handler so the row
 * is refreshed.
 */
package com.evnebex.common.set;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import java.util.Map;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    private final Map<String, Object> city;
    private final CityViewHolder holder;
    private final int position;

    DeleteConfirmListener(DeleteClickListener listener, Map<String, Object> city,
            CityViewHolder holder, int position) {
        this.listener = listener;
        this.city = city;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is stored as a string in the city map, so it is parsed here, and a non-numeric
        // value throws NumberFormatException.
        listener.adapter.activity.presenter.offlineMap.remove(Integer.parseInt((String) city
                .get("baidu_offline_map_cityid")));
        holder.expandLayout.setVisibility(View.GONE);
        Message message = new Message();
        // 通知刷新下载状态
        message.what = 1;
        // The handler routes what 1 to onUpdateState, which receives arg1 and the row position
        // from arg2 as its two arguments.
        message.arg1 = 2;
        message.arg2 = position;
        listener.adapter.activity.presenter.handler.sendMessage(message);
    }
}
