/*
 * Stand-in for the analytics SDK's MobclickAgent, which no package registry serves. A plain
 * stand-in: the five calls the app makes do nothing, and nothing is counted or sent.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	public static void setDebugMode(boolean debugMode) {
	}

	public static void onError(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

}
