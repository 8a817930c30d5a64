/*
 * Share and correction data for a station result, read from the ResultController's stationName and
 * lines.
 */
package com.evnebex.bybus.bus.busstation;

import com.evnebex.common.share.ShareContentProvider;
import com.evnebex.core.user.UserApp;

import java.util.Map;

class BusStationShareContent implements ShareContentProvider {
    final ResultController controller;

    BusStationShareContent(ResultController resultController) {
        controller = resultController;
    }

    @Override
    public String getType() {
        return "BUSSTATION";
    }

    @Override
    public String saveFavorite(int index) {
        return "";
    }

    @Override
    public String getShareText() {
        String text = controller.stationName + " 途径线路：";
        for (int i = 0; i < controller.lines.size(); ++i) {
            text += ((Map<String, Object>) controller.lines.get(i)).get("line_name")
                    .toString() + ",";
        }

        // The line names are joined with a comma after each one, and the last character is cut.
        // Example: lines A and B give the station name, the heading, then "A,B". With no lines,
        // the cut falls on the heading's last character.
        return text.substring(0, text.length() - 1);
    }

    @Override
    public int getShareMode() {
        return 1;
    }

    @Override
    public String getCorrectParam(int index) {
        // The index is ignored; the city name is put directly before the station name.
        return UserApp.getInstance().getCityName() + controller.stationName;
    }
}
