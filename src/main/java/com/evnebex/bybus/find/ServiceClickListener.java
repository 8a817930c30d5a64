/*
 * Opens a service when its list row is tapped, and the item's do_type decides how. Type 1 opens
 * the item's data_interface URL in ServiceWebView. For wifi-bound services it first requires wifi
 * to be on and, when a target network is reported, a connection to it, offering dialogs to enable
 * or join. Type 2 parses the URL into parameters and then either calls a named method on a class
 * by reflection or starts the named activity.
 */
package com.evnebex.bybus.find;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

class ServiceClickListener implements View.OnClickListener {
	final ServiceAdapter adapter;
	private final Map item;

	ServiceClickListener(ServiceAdapter adapter, Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		String url = (String) item.get("data_interface");
		boolean isWifiMethod = false;
		// A service counts as wifi-bound when its do_method equals any entry in the controller's
		// wifiKeywords.
		for(int i=0; i<adapter.activity.controller.wifiKeywords.length; i++){
			if(adapter.activity.controller.wifiKeywords[i].equals(item.get("do_method"))){
				isWifiMethod = true;
				break;
			}
		}
		if ("1".equals(item.get("do_type"))) {
			if(isWifiMethod){
				// The tap ends once this dialog is shown, so the user has to tap the service again
				// after wifi is turned on.
				if(adapter.activity.controller.wifiHelper.getWifiState() != WifiManager.WIFI_STATE_ENABLED){
					AlertDialog.Builder b = UserApp
							.createAlertBuilder(adapter.activity);
					b.setTitle("温馨提示");
					b.setMessage("未开启WLAN，请开启后再使用！");
					b.setPositiveButton("开启", new WifiSettingsListener(this));
					b.setNegativeButton("取消", null);
					b.create().show();
					return;
				}
				// The connect prompt appears only when the controller reports a target network and
				// the device is not connected to it. Otherwise the service opens directly.
				if(!adapter.activity.controller.isConnectedToTarget() && adapter.activity.controller.hasTargetSsid()){
					AlertDialog.Builder b = UserApp
							.createAlertBuilder(adapter.activity);
					b.setTitle("温馨提示");
					b.setMessage("附近检测到 " + adapter.activity.controller.connectingSsid
							+ " Wifi，请连接后再使用！");
					b.setPositiveButton("连接", new WifiConnectListener(this));
					b.setNegativeButton("取消", null);
					b.create().show();
					return;
				}
			}
			String title = (String) item.get("service_name");
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("url", url);
			UserApp.startActivity(adapter.activity, ServiceWebView.class,
					false, bundle);
		} else if ("2".equals(item.get("do_type"))) {
			Map<String, Object> param = DrawableUtils.parseParams(url);
			if (param != null) {
				// A non-empty CLIENT_METHOD selects a reflective call. Otherwise CLIENT_PAGE is
				// used as an activity class name.
				if (param.get("CLIENT_METHOD") != null
						&& param.get("CLIENT_METHOD").toString().length() > 0) {
					invokeClientMethod(param);
				} else {
					openActivity(param);
				}
			}
		}
	}

	/**
	 * invoke client method using reflection
	 */
	private void invokeClientMethod(Map<String, Object> param) {
		try {
			// CLIENT_PAGE must name a class that can be created through an accessible no-argument
			// constructor.
			Class<?> c = Class.forName(param.get("CLIENT_PAGE").toString());
			Object object = c.newInstance();
			param.remove("CLIENT_PAGE");
			if (param.get("CLIENT_METHOD") != null) {
				String methodName = param.get("CLIENT_METHOD").toString();
				param.remove("CLIENT_METHOD");
				// The arguments are the activity followed by every remaining parameter value as a
				// string, in map iteration order. With two leftover entries, for example, the
				// method receives three arguments.
				Object[] args = new Object[param.size() + 1];

				Iterator<Entry<String, Object>> entries = param.entrySet()
						.iterator();
				int i = 0;
				args[i++] = adapter.activity;
				while (entries.hasNext()) {
					Entry<String, Object> entry = entries.next();
					args[i++] = entry.getValue().toString();
				}
				Method method = null;
				// The last declared method with a matching name wins, and overloads are not told
				// apart by their parameters.
				for (Method m : c.getDeclaredMethods()) {
					if (m.getName().toString().equals(methodName))
						method = m;
				}
				method.invoke(object, args);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * open client activity
	 */
	private void openActivity(Map<String, Object> param) {
		// Every parameter, including CLIENT_PAGE, is copied into the intent as a string extra, and
		// fromAdvert is added with the value true.
		Iterator<Entry<String, Object>> entries = param.entrySet().iterator();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(adapter.activity, param.get(
				"CLIENT_PAGE").toString()));
		while (entries.hasNext()) {
			Entry<String, Object> entry = entries.next();
			intent.putExtra(entry.getKey().toString(), entry.getValue()
					.toString());
		}
		intent.putExtra("fromAdvert", "true");
		adapter.activity.startActivity(intent);
	}
}
