package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's message call to the game's scripts: the engine is not
 * rebuilt here, so each message is kept in the order sent, as "object.method(message)".
 */
public class UnityPlayer {
	public static final List<String> sentMessages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		sentMessages.add(gameObject + "." + method + "(" + message + ")");
	}
}
