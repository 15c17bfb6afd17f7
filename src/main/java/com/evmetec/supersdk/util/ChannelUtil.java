package com.evmetec.supersdk.util;

import android.content.Context;

/**
 * The channel id of this build. Recording it in the app's preferences is done once per install.
 */
public class ChannelUtil {

	private static final String PREFS_NAME = "sw_channel";
	private static final String KEY_CHANNEL_ID = "channel_id";

	private static String channelId;

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String id) {
		channelId = id;
	}

	/**
	 * 渠道id还没有记录到SharedPreferences时返回true
	 */
	public static boolean needsPrepare(Context context) {
		// Only the key's presence counts, not its value.
		return !context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(KEY_CHANNEL_ID);
	}

	public static void prepare(Context context) {
		// commit writes synchronously. putString with a null id removes the key, so needsPrepare
		// stays true.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_CHANNEL_ID, channelId).commit();
	}
}
