package com.evronex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {

	/**
	 * True when the phone has an active, connected network. A null context counts as no network.
	 */
	public static boolean isNetWorkAvailable(Context context) {
		boolean bRet = false;
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					bRet = true;
				}
			}
		}
		return bRet;
	}

}
