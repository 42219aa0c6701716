package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics, whose served versions lack the online-config calls.
 * Online parameters are kept on the device in the "umeng_online_config" preferences,
 * as the SDK keeps its last fetched ones; there is no server, and sessions are only logged.
 */
public class MobclickAgent {
	/**
	 * Empty here; Umeng's SDK fetches online parameters from its server.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, null);
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "session resumed: " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "session paused: " + context.getClass().getName());
	}
}
