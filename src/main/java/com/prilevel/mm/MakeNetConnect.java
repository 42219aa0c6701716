package com.prilevel.mm;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.ig.sdk.GetAds;

public class MakeNetConnect {
	//没有网络时打开Wi-Fi
	public static void EnableConnection(Context context) {
		if (!GetAds.isNetworkAvailable(context)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(true);
		}
	}
}
