package com.evmetec.supersdk.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evmetec.supersdk.util.ChannelUtil;

/**
 * Reads the SDK's settings from the manifest meta-data.
 */
public class SdkInit {

	/**
	 * 从清单文件的sw_channelid读取渠道id
	 */
	public static void prepare() {
		// This only sets the id in memory. ChannelUtil.prepare writes it to preferences.
		ChannelUtil.setChannelId(readMetaData("sw_channelid"));
	}

	/**
	 * A meta-data value of the application, or null when it is missing.
	 */
	public static String readMetaData(String key) {
		// A null context, an app with no meta-data or a missing key all end as null.
		Context context = SdkGlobals.getContext();
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
