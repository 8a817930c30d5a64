/*
 * Holds one WifiManager and passes each call straight to it, except connect, which first builds an
 * open-network configuration.
 */
package com.evnebex.core.utils;

import java.util.List;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The WifiManager calls of the find page. */
public class WifiHelper {

	private WifiManager wifiManager;

	public WifiHelper(Context context) {
		// The application context is used so that the service does not hold on to the calling
		// Activity.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public int getWifiState() {
		return wifiManager.getWifiState();
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public boolean setWifiEnabled(boolean enabled) {
		return wifiManager.setWifiEnabled(enabled);
	}

	public boolean startScan() {
		return wifiManager.startScan();
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}

	/** Joins the open network ssid (no password is known). */
	public boolean connect(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects a text SSID inside double quotes; for example shop becomes
		// "\"shop\"".
		config.SSID = "\"" + ssid + "\"";
		// KeyMgmt.NONE marks the network as open, with no key.
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		int networkId = wifiManager.addNetwork(config);
		// addNetwork returns -1 when it fails, and enableNetwork then returns false. Passing true
		// disables the other saved networks, so this one is tried.
		return wifiManager.enableNetwork(networkId, true);
	}
}
