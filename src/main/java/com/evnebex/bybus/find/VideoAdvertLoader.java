/*
 * Fetches the advert to show before a video. setup must run first to set the context, the callback
 * and the URL "<base>/playAdvert.php?position=video". startLoad shows a progress dialog and runs
 * LoadTask, which calls fetchData in the background. Its outcome reaches onTaskResult, which
 * either passes an error message to the callback or stores the response as JSON under "vedioFile"
 * and calls onResult and then onComplete.
 */
package com.evnebex.bybus.find;

import android.app.ProgressDialog;
import android.content.Context;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.ResultCallback;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频前广告
 */
public class VideoAdvertLoader {
	ProgressDialog progressDialog;
	protected ResultCallback callback;
	public Map result;
	private Context context;
	private String advertUrl = "";

	/** 设置上下文、回调和接口地址 */
	public void setup(Context context, ResultCallback callback, String urlStr) {
		this.context = context;
		this.callback = callback;
		advertUrl = urlStr + "/playAdvert.php?position=video";
		MyApp.logMessage("接口地址：" + advertUrl);
	}

	/**
	 * 开始网络操作
	 */
	public void startLoad() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在获取数据，请稍等...");
		progressDialog.show();
		// LoadTask gets this loader, so the task can call back into fetchData and onTaskResult.
		new LoadTask(this).execute(new String[1]);
	}

	final String fetchData() {
		String data = NetClient.requestText(advertUrl);
		// Null and empty responses are both failures: onError is called and an exception carries
		// the message "未查询到任何信息" back to the task.
		if (data != null) {
			if (data.length() == 0) {
				String message = "未查询到任何信息";
				onError(message);
				throw new RuntimeException(message);
			}
		} else {
			String message = "未查询到任何信息";
			onError(message);
			throw new RuntimeException(message);
		}
		return data;
	}

	public void onTaskResult(Object param) {
		// A Throwable result has its message passed to callback.onError, and nothing is saved.
		if (param instanceof Throwable) {
			if (callback != null) {
				callback.onError(((Exception) param).getMessage());
			}
		} else {
			// The result object is converted to a JSON string before it is stored.
			String json = JsonUtils.toJsonString(param);
			handleResponse(json);
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	private void handleResponse(String json) {
		if (json != null) {
			saveResult(json);
		}
	}

	protected void onError(String error) {
	}

	protected void saveResult(String json) {
		// The same map is reused and cleared, so a map received in an earlier onResult call is
		// emptied by a later load.
		if (result != null) {
			result.clear();
		} else {
			result = new HashMap();
		}
		MyApp.logMessage("接口返回的数据：" + json);
		result.put("vedioFile", json);
		if (callback != null) {
			// onResult runs before onComplete, so the callback has the data when completion is
			// reported.
			callback.onResult(result);
		}
	}

}
