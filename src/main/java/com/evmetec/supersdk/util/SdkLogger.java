package com.evmetec.supersdk.util;

import android.util.Log;

/**
 * The SDK's log, under the plugin's tag.
 */
public class SdkLogger {

	public static void log(String msg) {
		// Logs at info level under the fixed tag swsdk.
		Log.i("swsdk", msg);
	}
}
