/*
 * Click listener on a city row's action icon that advances a download state stored as the icon's
 * tag. Tags 1 (not started) and 3 (paused) start the download, and tag 2 (downloading) pauses it.
 * Each branch also swaps the icon and shows or hides the expanded area, and the tag it writes is
 * the one the next click reads.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.common.DrawableRes;

import java.util.Map;

class DownloadToggleListener implements View.OnClickListener {
    final OfflineMapListAdapter adapter;

    private final CityViewHolder holder;
    private final Map<String, Object> city;

    DownloadToggleListener(OfflineMapListAdapter adapter, CityViewHolder holder,
            Map<String, Object> dataMap) {
        this.adapter = adapter;
        this.holder = holder;
        this.city = dataMap;
    }

    @Override
    public void onClick(View v) {
        // The list adapter sets this tag when it binds the row, and with tag 0 or any other value
        // a click does nothing.
        String tag = (String) holder.actionIcon.getTag();
        if ("1".equals(tag)) {
            adapter.activity.presenter.offlineMap.start(Integer.parseInt((String) city
                    .get("baidu_offline_map_cityid")));
            holder.actionIcon.setImageResource(DrawableRes.ic_downloading);
            holder.actionIcon.setTag("2");
            holder.expandLayout.setVisibility(View.GONE);
        } else if ("2".equals(tag)) {
            adapter.activity.presenter.offlineMap.pause(Integer.parseInt((String) city
                    .get("baidu_offline_map_cityid")));
            holder.actionIcon.setImageResource(DrawableRes.ic_paused);
            holder.actionIcon.setTag("3");
            // Showing the expanded area on pause makes its delete action reachable for a partly
            // downloaded city.
            holder.expandLayout.setVisibility(View.VISIBLE);
        } else if ("3".equals(tag)) {
            adapter.activity.presenter.offlineMap.start(Integer.parseInt((String) city
                    .get("baidu_offline_map_cityid")));
            holder.actionIcon.setImageResource(DrawableRes.ic_downloading);
            holder.actionIcon.setTag("2");
            holder.expandLayout.setVisibility(View.GONE);
        }// 当点击时，icon.getTag()=1时（下载状态为待下载），点击图标改为下载中，并且改变tag值，设为2（表明当前处于下载中的状态）下载状态设置为又是2（下载中）。
    }
}
