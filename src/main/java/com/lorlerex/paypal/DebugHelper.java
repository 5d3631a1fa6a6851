package com.lorlerex.paypal;

import android.util.Log;

/**
 * Static helper for debug logging to logcat.
 */
public final class DebugHelper {

	public static final String TAG = "ArxPayPal"  ;
	public static boolean debug = true;

	public static void setDebug(boolean theDebug) {
		debug = theDebug;
	}

	public static void d(String str) {
		if (debug) Log.d(TAG, str);
	}
}
