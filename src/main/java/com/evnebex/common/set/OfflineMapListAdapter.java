/*
 * List adapter for the offline map city list. Its constructor scans the cities, which are expected
 * to be grouped by first letter. It records in the presenter's cityMap the first row of each
 * letter section and in sectionLetters the header at that row, and CitySearchWatcher reads cityMap
 * to jump to a section. getView binds each row's name with its size, a letter header shown only
 * where a section starts, the download percentage, and an action icon whose tag (0 up to date, 1
 * not started, 2 downloading, 3 paused or updatable) drives the click listeners attached to the
 * row.
 */
package com.evnebex.common.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.DrawableRes;
import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List cities;
    OfflineMapActivity activity;
    /**
     * Same length as the city list; entries stay null except at rows that start a letter section.
     */
    public String[] sectionLetters;

    public OfflineMapListAdapter(Context context, List data) {
        inflater = LayoutInflater.from(context);
        cities = data;
        activity = (OfflineMapActivity) context;
        // The constructor replaces the presenter's cityMap, so creating a new adapter resets the
        // letter index.
        activity.presenter.cityMap = new HashMap<String, Integer>();
        sectionLetters = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            Map<String, Object> m = (Map<String, Object>) cities.get(i);
            String letter = (String) m.get("Letter");
            String index = activity.presenter.getLetterIndex(letter);
            // The space stands for "no previous row", so row 0 starts a section whenever its index
            // differs from a space.
            String previewLetter = " ";
            if (i - 1 >= 0) {
                Map<String, Object> pre = (Map<String, Object>) cities.get(i - 1);
                String previewText = (String) pre.get("Letter");
                previewLetter = activity.presenter.getLetterIndex(previewText);
            }
            // For rows whose indexes are A, A, B, cityMap gets A at 0 and B at 2, and
            // sectionLetters becomes {A, null, B}.
            if (!previewLetter.equals(index)) {
                String header = activity.presenter.getLetterIndex(letter);
                activity.presenter.cityMap.put(header, i);
                sectionLetters[i] = header;
            }
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;
        // A new row has its views looked up once and stored as the tag, while a recycled row
        // reuses that holder, so every view state below must be set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.offline_city_item, null);
            holder = new CityViewHolder(this);
            holder.letterView = (TextView) convertView.findViewById(IdRes.city_letter);
            holder.nameView = (TextView) convertView.findViewById(IdRes.city_name);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(IdRes.item_layout);
            holder.updateIcon = (ImageView) convertView.findViewById(IdRes.update_icon);
            holder.actionIcon = (ImageView) convertView.findViewById(IdRes.action_icon);
            holder.extraIcon = (ImageView) convertView.findViewById(IdRes.extra_icon);
            holder.progressBar = (ProgressBar) convertView.findViewById(IdRes.progress_bar);
            holder.percentView = (TextView) convertView.findViewById(IdRes.percent_text);
            holder.expandLayout = (RelativeLayout) convertView.findViewById(IdRes.expand_layout);
            holder.pauseLayout = (RelativeLayout) convertView.findViewById(IdRes.pause_layout);
            holder.statusView = (TextView) convertView.findViewById(IdRes.status_text);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        Map<String, Object> netCityItem = (Map<String, Object>) cities.get(position);
        // 设置名称
        int size = Integer.parseInt((String) netCityItem.get("baidu_offline_map_serversize"));
        holder.nameView.setText(((String) netCityItem.get("another_name")) + " ("
                + formatSize(size) + ")");
        String letter = activity.presenter.getLetterIndex((String) netCityItem.get("Letter"));
        String previewLetter = " ";
        if (position - 1 >= 0) {
            Map<String, Object> pre = (Map<String, Object>) cities.get(position - 1);
            String previewText = (String) pre.get("Letter");
            previewLetter = activity.presenter.getLetterIndex(previewText);
        }
        // Uses the constructor's rule: only the first row of a section shows its header.
        if (!previewLetter.equals(letter)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(letter);
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        // 设置下载进度
        holder.percentView.setText(""
                + Integer.parseInt((String) netCityItem.get("baidu_offline_map_ratio")) + "%");
        // The ratio is a percentage string that feeds both the label and the bar.
        holder.progressBar.setProgress(Integer.parseInt((String) netCityItem
                .get("baidu_offline_map_ratio")));
        // 下载状态：4 表示下载完毕；
        int state = 0;
        state = Integer.parseInt((String) netCityItem.get("baidu_offline_map_status"));
        // Status 4 means complete. If an update is available the icon becomes a download button
        // tagged 3; otherwise tag 0 hides it and the up-to-date text is shown.
        if (state == 4) {
            Boolean canUpdate = Boolean.parseBoolean((String) netCityItem
                    .get("baidu_offline_map_update"));
            if (canUpdate) {
                holder.actionIcon.setTag("3");
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.actionIcon.setImageResource(DrawableRes.ic_download);
                holder.actionIcon.setVisibility(View.VISIBLE);
                holder.statusView.setText("可更新");
                holder.updateIcon.setVisibility(View.VISIBLE);
            } else {
                holder.actionIcon.setTag("0");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionIcon.setVisibility(View.INVISIBLE);
                holder.statusView.setText("已是最新版");
                holder.updateIcon.setVisibility(View.GONE);
            }
            holder.pauseLayout.setVisibility(View.GONE);
        } else {
            holder.updateIcon.setVisibility(View.GONE);
            // 设置图标标签 1：待下载图标，2：下载中图标，3：暂停图标
            if (state == 1 || state == 2) {
                // Statuses 1 and 2 both show as downloading, with tag 2.
                holder.actionIcon.setTag("2");
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.actionIcon.setImageResource(DrawableRes.ic_downloading);
                holder.actionIcon.setVisibility(View.VISIBLE);
                holder.pauseLayout.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.actionIcon.setVisibility(View.VISIBLE);
                // Any other status is treated as paused (tag 3) if progress is above zero, and as
                // not started (tag 1) if it is zero.
                if (Integer.parseInt((String) netCityItem.get("baidu_offline_map_ratio")) > 0) {
                    holder.actionIcon.setTag("3");
                    holder.actionIcon.setImageResource(DrawableRes.ic_paused);
                    holder.pauseLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.actionIcon.setTag("1");
                    holder.actionIcon.setImageResource(DrawableRes.ic_download);
                    holder.pauseLayout.setVisibility(View.GONE);
                }
            }
        }
        // New listeners are attached on every bind, so each one holds this row's city map and
        // position instead of those of a recycled row's earlier city.
        holder.actionIcon.setOnClickListener(new DownloadToggleListener(this, holder, netCityItem));
        holder.itemLayout.setOnClickListener(new ExpandToggleListener(this, holder));
        holder.expandLayout.setOnClickListener(new DeleteClickListener(this, netCityItem, holder,
                position));

        return convertView;
    }

    /**
     * Below 1 MiB the size shows in whole kilobytes, so 524288 gives 512K; otherwise it shows in
     * megabytes with one decimal, so 3145728 gives 3.0M.
     */
    private String formatSize(int size) {
        String string = "";
        if (size < 1024 * 1024) {
            // Integer division truncates, so 1500 bytes shows as 1K.
            string = String.format("%dK", size / 1024);
        } else {
            string = String.format("%.1fM", size / 1024.0 / 1024.0);
        }
        return string;
    }
}
