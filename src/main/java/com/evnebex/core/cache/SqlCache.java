package com.evnebex.core.cache;

import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SqlCache {

	/**
	 * Every path this class builds starts with this name, so changing it points all reads and
	 * writes at a different table.
	 */
	private static String tableName = "app_cache_v2";
	
	public static String getTableName() {
		return tableName;
	}
	
	// Declares the table's columns, each followed by its type code
	public void createTable(){
		// Creation is skipped when UserApp already reports data for the table, so calling this
		// again does nothing.
		if(!UserApp.getInstance().hasCacheData(getTableName())){
			String path = "sqldb://" + getTableName()+"/init?id=s";
			path += "&mti=s";
			path += "&json_data=s";
			path += "&blob_val=b";
			path += "&expire_time=d";
			path += "&cache_start_time=s";
			path += "&cache_time=s";
			path += "&data_len=i";
			path += "&hash=s";
			
			UserApp.getInstance().getCacheData(path);
		}
	}
	
	
	
	// Expired entries are removed and reported as missing
	public List query(String mti,String id){
		if(mti == null || mti.length() == 0){
			return null;
		}
		// With no id the lookup matches on mti alone, and only the first returned row decides
		// whether the result has expired.
		String path = "sqldb://" + getTableName()+"/get?mti="+NetClient.encodeUtf8(mti);
		if(id != null && id.length() > 0){
			path += "&id="+NetClient.encodeUtf8(id);
		}
		Object result = UserApp.getInstance().getCacheData(path);
		if(!(result instanceof List)){
			return null;
		}
		List list = (List<Map<String,Object>>) result;
		if(list != null && list.size() > 0){
			Map data = (Map<String,Object>)list.get(0);
			Long startTime = Long.parseLong(data.get("cache_start_time").toString()); 
			Long cacheTime = Long.parseLong(data.get("cache_time").toString());
			Date date = new Date();
			// The check compares against Date.getTime, so both stored values must be in
			// milliseconds. For example, a start of 1000 and a cache_time of 500 checked at 1600
			// gives 600, which is more than 500, so the row is removed.
			if (date.getTime()  - startTime > cacheTime) {  
				Map<String,String> npm = new HashMap<String, String>();
				npm.put("id", id);
				npm.put("mti",mti);
				remove(npm);
				// Expired rows and empty results both come back as null, the same as a missing
				// mti.
				list = null;
			} 
		} else {
			list = null;
		}
		return list;
	}
	
	public String getHash(String mti,String id){
		if(mti == null || mti.length() == 0 || id == null || id.length() == 0){
			return null;
		}
		String path = "sqldb://" + getTableName()+"/get?id="+NetClient.encodeUtf8(id)+"&mti="+NetClient.encodeUtf8(mti);
		Object result = UserApp.getInstance().getCacheData(path);
		// The result is null when either key is missing, and an empty string when the lookup finds
		// no row or no List.
		String hash = "";
		if(result instanceof List){
			List list = (List<Map<String, Object>>) result;
			if(list != null && list.size() > 0){
				Map data = (Map<String,Object>)list.get(0);
				hash = (String)data.get("hash");
			}
		}
		return hash;
	}
	
	public static void remove(Map pd){
		if(pd != null){
			String path = "sqldb://" + getTableName()+"/remove";
			UserApp.getInstance().executeCache(path, pd);
		}
	}
	
	public boolean put(Map pd) {
		// These five fields must all be present or nothing is written. hash, blob_val, expire_time
		// and data_len are optional.
		if (pd != null && pd.get("mti") != null && pd.get("id") != null&& pd.get("json_data")  != null 
				&& pd.get("cache_start_time") != null && pd.get("cache_time") != null)
		{
			this.createTable();
			String path = "sqldb://" + getTableName()+"/put";
			UserApp.getInstance().executeCache(path, pd);
			return true;
		}
		return false;
	}
	
	/**
	 * Adds up data_len over all rows with no filter. Rows whose data_len is missing or not a
	 * number are skipped silently.
	 */
	public int getTotalSize(){
		int totalSize = 0;
		String path = "sqldb://" + getTableName()+"/get";
		Object result = UserApp.getInstance().getCacheData(path);
		if(result instanceof List){
			List<Map<String,Object>> list = (List<Map<String,Object>>) result;
			if(list != null && list.size() > 0){
				Iterator iterator = list.iterator();
				while(iterator.hasNext()){
					Map data = (Map<String,Object>)iterator.next();
					try{
						totalSize += Long.parseLong(data.get("data_len").toString());
					}catch(Exception e){}
				}
			}
		}
		return totalSize;
	}	
	
}
