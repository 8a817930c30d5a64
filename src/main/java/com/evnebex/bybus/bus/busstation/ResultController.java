/*
 * bind stores the activity, attaches the back, more and refresh listeners, then calls refresh to
 * fill the title and list. refresh takes the station name and line list only from the intent
 * extras and sends no query itself. showPopup builds the popup lazily and rewires share and
 * correction on every show against a fresh BusStationShareContent.
 */
package com.evnebex.bybus.bus.busstation;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evnebex.bybus.R;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.bus.busline.BusLineSearchHelper;
import com.evnebex.common.share.SharePopupHelper;

import java.util.List;

/**
 * Fills the station result screen from the extras LineQueryCallback puts ("lineList", "station")
 * and runs its buttons: back, refresh and the more popup with share and correction.
 */
class ResultController {
    /**
     * Set by bind; every listener reaches the screen's views through this field.
     */
    BusStationQueryResultActivity activity;
    String stationName;
    /**
     * Raw List from the lineList extra; refresh replaces it on every call.
     */
    List lines;
    PopupWindow popup;
    BusLineSearchHelper lineQuery = new BusLineSearchHelper();
    private View popupView;
    private SharePopupHelper popupHelper = new SharePopupHelper();

    void bind(BusStationQueryResultActivity activity) {
        this.activity = activity;
        activity.backButton.setOnClickListener(new ResultBackClickListener(this));
        activity.mapButton.setOnClickListener(new ResultMoreClickListener(this));
        activity.findViewById(R.id.result_refresh).setOnClickListener(new ResultRefreshListener(this));
        refresh();
    }

    /**
     * Reads the station and its lines from the extras again and refills the title and the list.
     */
    void refresh() {
        Bundle extras = activity.getIntent().getExtras();
        // A missing station extra leaves stationName null, and the title then shows empty text.
        stationName = extras.getString("station");
        lines = (List) extras.getSerializable("lineList");
        activity.titleText.setText(stationName);
        // The adapter's last value reaches the line screen as the station to highlight.
        activity.resultList.setAdapter(new BusStationResultAdapter(activity, lines, stationName));
    }

    /**
     * The popup is built once; share and correction are wired again on every show.
     */
    void showPopup() {
        // Built once and reused, so later shows keep the same view and window.
        if (popup == null) {
            popupView = LayoutInflater.from(activity).inflate(R.layout.station_result_popup, null);
            popup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The background drawable lets the outside-touchable setting take effect, so a tap
            // outside dismisses the popup; focusable lets the back key close it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
        }
        popup.showAsDropDown(activity.mapButton);
        // A new content object is made per show and shared by the popup helper and both button
        // listeners, so all three act on one instance.
        BusStationShareContent content = new BusStationShareContent(this);
        popupHelper.setup(activity, popupView, popup, content, LoginActivity.class);
        // Set after setup, so these two listeners are the ones left on the share and correction
        // buttons.
        popupHelper.shareButton.setOnClickListener(new ShareClickListener(this, content));
        popupHelper.correctButton.setOnClickListener(new CorrectClickListener(this, content));
    }
}
