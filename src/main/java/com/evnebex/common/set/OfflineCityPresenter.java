/*
 * Drives the offline map city list. It loads cities from a cached JSON copy or, when no cache row
 * exists, requests them from the server. It keeps only the cities the map SDK's offline list
 * knows, stamps each with its SDK city id, size and download progress, and binds the result to the
 * activity's list. The activity calls init after its views exist, and the search box feeds search.
 * Download progress arrives through handler at onUpdateState, which refreshes the stamps and
 * redraws whichever view, full or search, is showing. Every step mutates the shared cityItems list
 * in place.
 */
package com.evnebex.common.set;

import android.os.Handler;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.JsonConverter;
import com.evnebex.core.utils.JsonUtils;
import com.evnebex.core.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * @Description:
 *   离线地图的presenter。
 *
 */
@SuppressWarnings({ "all" })
public class OfflineCityPresenter{
    public HashMap cityMap;
    private SqlCache cache = new SqlCache();
    OfflineMapActivity activity;
    private List cityList = new ArrayList();
    
    // The working list that is shown and searched. updateCityStatus removes entries from it, so
    // after a status pass it holds only cities matched to an SDK offline record.
    protected List cityItems = new ArrayList();
    // Reused between searches and handed to the adapter, so clearing it also empties the data
    // behind the search view.
    protected List searchResults = null;
    // onUpdateState treats a flag equal to this value as a full refresh, and the activity also
    // sends it as the message code.
    protected final int mode = 1;
    protected MKOfflineMap offlineMap = null;
    protected boolean searching = false;
    protected OfflineMapListAdapter cityAdapter = null;
    protected OfflineMapListAdapter searchAdapter = null;
    // Used both as the API method name in queryCity and as the cache key paired with mainCity.
    protected String mti = "itravel-queryApply";
    final int queryType = 1;

    Handler handler = new MessageHandler(this);

    public void init(OfflineMapActivity _activity) {
        activity = _activity;
        // The SDK map must be initialised before the status passes, which read its offline and
        // update lists.
        offlineMap = new MKOfflineMap();
        offlineMap.init(activity);
        bindListeners();
        // Without a network the pull-down spinner is stopped at once.
        if(!DrawableUtils.isNetworkAvailable(activity)){
             activity.pullDownView.refreshComplete();
        }
        List list = cache.query(mti, "mainCity");
        if (list != null && list.size() >0) {
            for (int i = 0; i < list.size(); i++) {
                Map result = (Map) list.get(i);
                try {
                        // A cached row without json_data returns from init entirely, leaving the
                        // list unrendered.
                        if(result.get("json_data") == null){
                             return;
                        }
                        String json_data = JsonUtils.asString(result.get("json_data"));
                        JSONArray root = new JSONArray(json_data);
                        // getString throws when a field is missing, so one bad entry ends parsing
                        // of that row. Entries already added stay in cityList.
                        for (int j = 0; j < root.length(); j++) {
                            JSONObject jsonObject = root.getJSONObject(j);
                            String areaId = jsonObject.getString("area_id");
                            String another_name = jsonObject.getString("another_name");

                            String Letter = jsonObject.getString("Letter");
                            String cityCode = jsonObject.getString("区号");
                            String abbreviation = jsonObject.getString("简称");
                            String y = jsonObject.getString("y");
                            String x = jsonObject.getString("x");
                            String show_level = jsonObject.getString("show_level");
                            String baidu_code = jsonObject.getString("baidu_code");
                            String p_name = jsonObject.getString("p_name");
                            String cityName = jsonObject.getString("区域名称");
                            
                            Map map = new HashMap();
                            map.put("area_id", areaId);
                            map.put("another_name", another_name);
                            map.put("区号", cityCode);
                            map.put("简称", abbreviation);
                            map.put("Letter", Letter);
                            map.put("y", y);
                            map.put("x", x);
                            map.put("show_level", show_level);
                            map.put("baidu_code", baidu_code);
                            map.put("p_name", p_name);
                            map.put("区域名称", cityName);
                            cityList.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                // This runs once per cached row. Because cityList keeps accumulating, each pass
                // republishes every city parsed so far.
                cityItems.clear();
                cityItems.addAll(cityList);
                updateCityStatus();
                showAll(cityItems);
                } 
        } else{
             // When no rows are cached, the list is requested from the server.
             queryCity(mode, "false");
        }
    }

    private void bindListeners(){
        activity.emptyLayout.setOnClickListener(new FinishClickListener(this));
        activity.searchInput.addTextChangedListener(new CitySearchWatcher(this));
    }

    // Shows the given results on a new adapter and drops searchAdapter, so the next showAll builds
    // a fresh adapter bound to its argument.
    public void showSearch(List _searchResults){
        searching = true;
        updateCityStatus();
        cityAdapter = new OfflineMapListAdapter(activity, _searchResults);
        activity.listView.setAdapter(cityAdapter);
        searchAdapter = null;
        cityAdapter.notifyDataSetChanged();
        activity.pullDownView.refreshComplete();
    }

    protected void showAll(List cityItems) {
        searching = false;
        updateCityStatus();
        // Sorted in place by the Letter key before binding.
        Collections.sort(cityItems, new MapKeyComparator(this, "Letter",false));
        // An existing adapter is reused, so later calls only sort the passed list and notify. The
        // rows shown stay those of the list given when the adapter was created.
        if (searchAdapter == null) {
            searchAdapter = new OfflineMapListAdapter(activity, cityItems);
            activity.listView.setAdapter(searchAdapter);
        }
        searchAdapter.notifyDataSetChanged();
        activity.pullDownView.refreshComplete();
    }

    // Matches cities to SDK offline records by p_name and city name, resets their download fields,
    // removes unmatched cities, then copies live progress through refreshStatus.
    protected void updateCityStatus(){
        // Collects distinct p_name values, so each is looked up in the SDK list once.
        Map provinceMap = new HashMap();
        for(int i=0;i<cityItems.size();i++){
             Map m = (Map)cityItems.get(i);
             provinceMap.put((String)m.get("p_name"), true);
        }
        ArrayList<MKOLSearchRecord> offlineCityList = offlineMap.getOfflineCityList();
        if (offlineCityList != null) {
             ArrayList<MKOLSearchRecord> nationalCities = null;
             
             Set<String> key = provinceMap.keySet();
             for (String pid : key) {   
                    for (MKOLSearchRecord city : offlineCityList) {
                         // The record looked up is the one with cityType 1 whose name equals the
                         // p_name value. Its childCities are then compared with each item's 区域名称.
                         if(city.cityType == 1 && city.cityName.equals(pid)){
                              nationalCities = city.childCities;
                              break;
                         }    
                    }
                    if(nationalCities != null && nationalCities.size() > 0){
                        for(int j=0;j<cityItems.size();j++){
                            Map cityMap=(Map)cityItems.get(j);
                            for(MKOLSearchRecord city:nationalCities){
                                if(((String)cityMap.get("区域名称")).equals(city.cityName)){
                                    // Each matched city gets its SDK city id and server size, with
                                    // ratio, local size and status at 0 and update false. All
                                    // values are stored as strings.
                                    cityMap.put("baidu_offline_map_cityid", String.valueOf(city.cityID));
                                    cityMap.put("baidu_offline_map_ratio", String.valueOf(0));
                                    cityMap.put("baidu_offline_map_serversize", String.valueOf(city.size));
                                    cityMap.put("baidu_offline_map_size", String.valueOf(0));
                                    cityMap.put("baidu_offline_map_status", String.valueOf(0));
                                    cityMap.put("baidu_offline_map_update", String.valueOf(false));
                                    cityItems.set(j,cityMap);
                                }
                            }
                        }
                    }
                }
        }

        // Cities without an SDK id are removed, and i steps back so the element shifted into slot
        // i is not skipped. For items A, B and C with only B unmatched, A and C remain.
        for(int i=0;i<cityItems.size();i++){
             Map city = (Map)cityItems.get(i);
             if(city.get("baidu_offline_map_cityid") == null){
                   cityItems.remove(i);
                   i--;
             }
        }

        // Runs last because refreshStatus parses baidu_offline_map_cityid, which every remaining
        // city carries after the removal pass.
        refreshStatus();
    }

    protected void search(String cityName) {
        if (cityName == null || cityName.length() <= 0) {
            showAll(cityItems);
            return ;
        }
        // Upper-casing both sides makes the prefix match case-insensitive: sh finds Shanghai and
        // Shenzhen through SHANGHAI and SHENZHEN.
        cityName = cityName.toUpperCase();

        if(searchResults == null){
            searchResults = new ArrayList();
        } else {
            searchResults.clear();
        }
        for (Object item : cityItems) {
            Map city = (Map)item;
            // Only another_name is searched, so cities without it never match.
            if (city.get("another_name") != null && ((String)city.get("another_name")).toUpperCase().startsWith(cityName)) {
                searchResults.add(city);
                }
            }
        showSearch(searchResults);
    }

    public void saveCityList(List cityList){
        showAll(cityList);
        Map map = new HashMap();
        map.put("mti", mti);
        map.put("id", "mainCity");
        // Stores the save time in epoch milliseconds. The row is keyed by mti and mainCity, the
        // same pair init queries.
        map.put("cache_start_time", new Date().getTime());
        map.put("cache_time",86400000L);// 缓存24小时
        map.put("json_data", JsonConverter.toJson(cityList));
        map.put("data_len", NetClient.responseSize);
        cache.put(map);
    }

    // Returns the upper-cased first character of the trimmed name if it is an ASCII letter, and #
    // otherwise; null or blank names also give #. For example, " beijing" gives B and 北京 gives #.
    public String getLetterIndex(String name) {
        if (name == null) {
            return "#";
        }
        if (name.trim().length() == 0) {
            return "#";
        }
        String c = name.trim().substring(0, 1);
        char firstChar = c.charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(String.valueOf(firstChar)).matches()) {
            c = String.valueOf(firstChar).toUpperCase();
        } else {
             c="#";
        }
        return c;
    }

    // True only for a single ASCII letter in either case. Null or any other length gives false.
    protected boolean isAlphabetic(String indexName) {
        if(indexName == null || indexName.length() != 1){
            return false;
        }
        if((indexName.charAt(0) >= 'a' && indexName.charAt(0) <= 'z') || (indexName.charAt(0) >= 'A' && indexName.charAt(0) <= 'Z')){
            return true;
        }else{
            return false;
        }
    }

    public String getFirstLetter(String name){
        // An empty pinyin result makes substring(0,1) throw StringIndexOutOfBoundsException.
        String pinYin = PinyinUtils.toPinyin(name);
        String c = pinYin.substring(0,1).toUpperCase();
        return c;
    }

    // A flag equal to mode refreshes every city from the SDK. Any other flag zeroes the progress
    // of the city at index, which must then be a non-null, valid position in cityItems. The view
    // that is showing is redrawn afterwards.
    public void onUpdateState(int flag,Integer index){
        if(flag == mode){
             refreshStatus();
        } else{
             resetStatus(index);
        }
        if (searching) {
             showSearch(searchResults);
        } else {
             showAll(cityItems);
        }
    }

    // Overwrites ratio, sizes, status and the update flag of every city whose SDK id matches an
    // update record and leaves the others unchanged. It parses each city's id, so every city must
    // carry one.
    @SuppressWarnings("deprecation")
    private void refreshStatus() {
        ArrayList updateInfo = offlineMap.getAllUpdateInfo();
        if (updateInfo != null) {
            for (int i = 0; i < cityItems.size(); i++) {
                Map city = (Map)cityItems.get(i);
                for(MKOLUpdateElement element : (ArrayList<MKOLUpdateElement>)updateInfo){
                    if(Integer.parseInt((String) city.get("baidu_offline_map_cityid"))==element.cityID){
                        city.put("baidu_offline_map_cityid", String.valueOf(element.cityID));
                        city.put("baidu_offline_map_ratio", String.valueOf(element.ratio));
                        city.put("baidu_offline_map_serversize", String.valueOf(element.serversize));
                        city.put("baidu_offline_map_size", String.valueOf(element.size));
                        city.put("baidu_offline_map_status", String.valueOf(element.status));
                        city.put("baidu_offline_map_update", String.valueOf(element.update));
                        cityItems.set(i,city);
                    }
                }
            }
        }
    }

    // Zeroes one city's ratio, local size and status while keeping its id and server size.
    private void resetStatus(int index){
        Map city = (Map)cityItems.get(index);
        city.put("baidu_offline_map_ratio", String.valueOf(0));
        city.put("baidu_offline_map_size", String.valueOf(0));
        city.put("baidu_offline_map_status", String.valueOf(0));
        cityItems.set(index,city);
    }

    // Sends the city query under the mti method name with the app credentials. The response goes
    // to CityListCallback, which receives this presenter and the activity.
    public void queryCity(final int flag,String all){
        ApiRequest httpRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(), mti, UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
        ApiClient.send(httpRequest, new CityListCallback(this,activity,false));
    }
}
