package com.evmetec.supersdk.api;

import android.app.Application;

/**
 * The game's Application extends this one, or calls SwSDK.onApplicationCreate from its own.
 */
public class SwApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SwSDK.onApplicationCreate(this);
	}
}
