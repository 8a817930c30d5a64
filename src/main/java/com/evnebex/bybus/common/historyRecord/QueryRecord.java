/*
 * A query-history row stored in the local table common_query_history through sqldb URLs handed to
 * UserApp's cache calls. save creates the table with all fourteen columns on first use and then
 * puts the row, fillFromMap reads a row back from a map keyed by the same column names, and remove
 * sends the row's identifying columns. buildQueryUrl builds the read URL that lists rows newest
 * first.
 */
package com.evnebex.bybus.common.historyRecord;

import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryRecord extends HistoryRecord {
    protected String id;
    protected String name;
    protected String city;
    protected String memo;
    /**
     * Stored as the query_time column, which buildQueryUrl orders by.
     */
    protected String queryTime;
    protected String param1;
    protected String param2;
    protected String param3;
    protected String param4;
    protected String param5;
    protected String param6;
    protected String param7;
    protected String param8;
    /**
     * ListHistoryPanel compares it with SERVES_BUS_LINE, SERVES_BUS_CHANGE and SERVES_BUS_STATION
     * to choose a row text; in this class it, like param2 to param8, is set only by fillFromMap.
     */
    protected String param9;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getMemo() {
        return memo;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public String getTableName() {
        return "common_query_history";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }


    public static String buildQueryUrl(String tableName, String city, int count) {
        // A count of zero or less falls back to ten, so count 0 gives MaxRowCount=10, ordered by
        // query_time descending.
        if (count <= 0) {
            count = 10;
        }
        String url = "sqldb://" + tableName + "/get?&MaxRowCount=" + Integer.toString(count) + "&OrderBy=query_time desc";
        // The city filter is added only for a non-empty city, passed through NetClient.encodeUtf8.
        if (city != null && city.length() > 0) {
            url += "&city=" + NetClient.encodeUtf8(city);
        }
        return url;
    }

    
    @Override
    public String toString() {
        // For example name N, memo M and time T give "N - M   T".
        return getName() + " - " + getMemo() + "   " + getQueryTime();
    }

    public void remove() {
        // Sends only id, name, city, memo and query_time, none of the param columns.
        String url = "sqldb://" + getTableName() + "/remove";
        Map data = new HashMap();
        data.put("id", id);
        data.put("name", name);
        data.put("city", city);
        data.put("memo", memo);
        data.put("query_time", queryTime);

        UserApp.getInstance().executeCache(url, data);
    }
    public String getParam2() {
        return param2;
    }
    public String getParam3() {
        return param3;
    }
    public String getParam9() {
        return param9;
    }
    public void save() {
        // The init call must come before the first put so the table exists; each of the fourteen
        // columns is declared as s.
        if (!UserApp.getInstance().hasCacheData(getTableName())) {
            String url = "sqldb://" + getTableName() + "/init?id=s";
            url += "&name=s";
            url += "&city=s";
            url += "&memo=s";
            url += "&query_time=s";
            url += "&param1=s";
            url += "&param2=s";
            url += "&param3=s";
            url += "&param4=s";
            url += "&param5=s";
            url += "&param6=s";
            url += "&param7=s";
            url += "&param8=s";
            url += "&param9=s";
            UserApp.getInstance().getCacheData(url);
        }
        String url = "sqldb://" + getTableName() + "/put";
        Map data = new HashMap();
        data.put("id", id);
        data.put("name", name);
        data.put("city", city);
        data.put("memo", memo);
        data.put("query_time", queryTime);
        data.put("param1", param1);
        data.put("param2", param2);
        data.put("param3", param3);
        data.put("param4", param4);
        data.put("param5", param5);
        data.put("param6", param6);
        data.put("param7", param7);
        data.put("param8", param8);
        data.put("param9", param9);

        UserApp.getInstance().executeCache(url, data);
    }

    public void fillFromMap(Map map) {
        // Reads the same fourteen keys that save writes and assigns every field, including those
        // whose key is absent from the map.
        id = JsonUtils.asString(map.get("id"));
        name = JsonUtils.asString(map.get("name"));
        city = JsonUtils.asString(map.get("city"));
        memo = JsonUtils.asString(map.get("memo"));
        queryTime = JsonUtils.asString(map.get("query_time"));
        param1 = JsonUtils.asString(map.get("param1"));
        param2 = JsonUtils.asString(map.get("param2"));
        param3 = JsonUtils.asString(map.get("param3"));
        param4 = JsonUtils.asString(map.get("param4"));
        param5 = JsonUtils.asString(map.get("param5"));
        param6 = JsonUtils.asString(map.get("param6"));
        param7 = JsonUtils.asString(map.get("param7"));
        param8 = JsonUtils.asString(map.get("param8"));
        param9 = JsonUtils.asString(map.get("param9"));
    }
}
