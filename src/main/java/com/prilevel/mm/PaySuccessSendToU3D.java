package com.prilevel.mm;

import com.unity3d.player.UnityPlayer;

public class PaySuccessSendToU3D {
	public static String tmpItemName = null;

	public static void sendToU3D(String itemName) {
		UnityPlayer.UnitySendMessage("Main Camera", "PaySuccess", itemName);
	}
}
