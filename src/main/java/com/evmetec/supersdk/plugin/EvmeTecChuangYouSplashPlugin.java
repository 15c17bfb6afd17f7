/*
 * Splash plugin that only passes its context to the AbsSplashPlugin constructor.
 */
package com.evmetec.supersdk.plugin;

import android.content.Context;

import com.evmetec.supersdk.impl.AbsSplashPlugin;

public class EvmeTecChuangYouSplashPlugin extends AbsSplashPlugin {
	
	public EvmeTecChuangYouSplashPlugin(Context context) {
		super(context);
	}
}
