/*
 * Text watcher for the city search box. Letter input scrolls the list to the section for the
 * input's first letter, and any other input is passed to the presenter's search.
 */
package com.evnebex.common.set;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnebex.core.utils.PinyinUtil;

class CitySearchWatcher implements TextWatcher {
    final OfflineCityPresenter controller;

    CitySearchWatcher(OfflineCityPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = controller.activity.searchInput.getText().toString();// 输入框中的内容
        if (controller.isAlphabetic(input)) {// 当输入的为字母时：
            if (controller.cityMap != null) {
                // cityMap is rebuilt whenever a list adapter is created, so one or fewer sections
                // means the list currently shows a filtered result.
                if (controller.cityMap.keySet().size() <= 1) {// 当筛选条件下只有快速查询图层中的部分字母时：
                    controller.showAll(controller.cityItems);// 刷新listview
                    // 显示完整的图层
                }
                // For input "sh", the first character of the pinyin, uppercased, gives "S", which
                // is looked up in cityMap for the first row of that section.
                String letter = PinyinUtil.toPinyin(input).substring(0, 1).toUpperCase();// 获取输入文本首位的大写字母
                if (controller.cityMap != null) {
                    // A letter with no section leaves the scroll position unchanged.
                    if (controller.cityMap.get(letter) != null) {// 当此首位字母有相对应的城市列表时
                        int position = (Integer) controller.cityMap.get(letter);// 获取此首位字母的起始行
                        controller.activity.listView.setSelection(position);// 将listview滚动至此行
                    }
                }
            }
        } else {// 当输入的不是字母时：
            controller.search(input);// 调用search(String s)方法
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
