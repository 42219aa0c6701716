package com.prilevel.mm;

import android.content.Context;
import android.content.SharedPreferences;

//已付款但游戏还未确认的道具
public class CoinsTmp {
	private static SharedPreferences getSettings(Context context) {
		return context.getSharedPreferences("Setting_Infos_mm", Context.MODE_PRIVATE);
	}

	/**
	 * Holds one item. A newer paid item replaces one not yet confirmed.
	 */
	public static void setCoinsTmp(Context context, String itemName) {
		getSettings(context).edit().putString("Coins_Tmp", itemName).commit();
	}

	/**
	 * Resends the pending item on every call until resetCoinsTmp removes it. Sends nothing when
	 * there is none.
	 */
	public static void getCoinsTmp(Context context) {
		String itemName = getSettings(context).getString("Coins_Tmp", null);
		if (itemName != null) {
			PaySuccessSendToU3D.sendToU3D(itemName);
		}
	}

	public static void resetCoinsTmp(Context context) {
		getSettings(context).edit().remove("Coins_Tmp").commit();
	}
}
