package com.evmetec.supersdk.impl;

import android.content.Context;

/**
 * Base of a channel's splash plugin.
 */
public class AbsSplashPlugin {

	/**
	 * Its class name shares the SDK plugin's prefix, as getSdkId describes.
	 */
	protected Context mContext;

	public AbsSplashPlugin(Context context) {
		mContext = context;
	}
}
