/*
 * Appends one advert play entry to a JSON log kept in the app parameter Advert_Play_Statistics.
 * With no stored log it starts a new object holding the client id, the remark Android and a
 * one-entry log array; otherwise it parses the stored object and adds to its log array.
 */
package com.evnebex.bybus.common.historyList;

import android.content.Context;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertStatistics {
   public static void recordAdvertPlay(Context context, Map advertStatistics) {
      UserApp userapp = UserApp.getInstance();
      String advertLog = userapp.getAppParam("Advert_Play_Statistics", (String)null);

      String logInfo;
      try {
         if(advertLog != null && advertLog.length() != 0) {
            JSONObject logJson = new JSONObject(advertLog);
            JSONArray logArray = logJson.getJSONArray("log");
            // The map's id and device_id values are cast to String; in both branches position is
            // "1" and operate_time is the current epoch milliseconds.
            JSONObject log = new JSONObject();
            log.put("id", (String)advertStatistics.get("id"));
            log.put("position", "1");
            log.put("operate_time", System.currentTimeMillis());
            log.put("device_id", (String)advertStatistics.get("device_id"));
            logArray.put(log);
            logJson.put("log", logArray);
            logInfo = logJson.toString();
         } else {
            ArrayList logsList = new ArrayList();
            JSONObject log = new JSONObject();
            log.put("id", (String)advertStatistics.get("id"));
            log.put("position", "1");
            log.put("operate_time", System.currentTimeMillis());
            log.put("device_id", (String)advertStatistics.get("device_id"));
            logsList.add(log);
            JSONObject logs = new JSONObject();
            logs.put("clientid", DrawableUtils.getClientId(context));
            logs.put("remark", "Android");
            JSONArray jsonLogArr = new JSONArray(logsList);
            logs.put("log", jsonLogArr);
            logInfo = logs.toString();
         }

         userapp.setAppParam("Advert_Play_Statistics", logInfo);
      } catch (JSONException e) {
         // Reached when the stored value is not a JSON object with a log array; the parameter is
         // then left unchanged.
         e.printStackTrace();
      }

   }
}
