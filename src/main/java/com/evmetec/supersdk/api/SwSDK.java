/*
 * Routes the game's calls to one channel plugin picked at run time. onApplicationCreate must run
 * first: it stores the context, builds the plugin named by the sw_plugin meta-data through its
 * Context constructor and keeps it in SdkGlobals, where the other plugin calls read it back. Login
 * and recharge store the game's listener in SdkGlobals before reaching the plugin, which later
 * reports through those listeners. The activity callbacks forward each lifecycle step, and the
 * first onActivityCreate also reads the SDK config.
 */
package com.evmetec.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.evmetec.supersdk.core.SdkGlobals;
import com.evmetec.supersdk.core.SdkInit;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.util.HttpUtil;
import com.evmetec.supersdk.util.SdkLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's entry points for the game. Listeners go into SdkGlobals and calls go to the channel
 * plugin.
 */
public class SwSDK {

	public static void onApplicationCreate(Application app) {
		SdkGlobals.setContext(app);
		try {
			// 渠道插件的类名配置在清单文件的sw_plugin里
			String pluginClass = SdkInit.readMetaData("sw_plugin");
			// The class must extend AbsSdkPlugin and have a public constructor taking a Context;
			// otherwise the cast or reflection throws, the catch logs it and setSdkPlugin is
			// skipped.
			AbsSdkPlugin plugin = (AbsSdkPlugin) Class.forName(pluginClass).getConstructor(Context.class)
					.newInstance(app);
			SdkGlobals.setSdkPlugin(plugin);
			plugin.onApplicationCreate(app);
		} catch (Exception e) {
			SdkLogger.log("--create sdkPlugin failed: " + e);
		}
		// Set after the try whether or not the plugin was built, so the flag records only that
		// this method ran.
		SdkGlobals.setApplicationCreated(true);
	}

	public static void setOnLogoutListener(OnLogoutListener listener) {
		SdkGlobals.setLogoutListener(listener);
	}

	public static void sdkLogin(Activity activity, OnLoginListener listener) {
		// Stored before login so the plugin's notifyLoginSuccess or notifyLoginFailed reaches this
		// listener; a later call replaces it.
		SdkGlobals.setLoginListener(listener);
		SdkGlobals.getSdkPlugin().login(activity);
	}

	public static void sdkLogout(Activity activity) {
		SdkGlobals.getSdkPlugin().logout(activity);
	}

	public static void sdkExit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
		SdkGlobals.getSdkPlugin().exit(activity, roleInfo, listener);
	}

	public static void onStartGame(RoleInfo roleInfo) {
		SdkGlobals.getSdkPlugin().onEnterGame(roleInfo);
	}

	public static void onRoleChange(RoleInfo roleInfo) {
		SdkGlobals.getSdkPlugin().onRoleInfoChange(roleInfo);
	}

	/**
	 * Creates the order on the SDK's server off the UI thread, then pays it through the channel on
	 * the UI thread with the pay data that the server answered.
	 */
	public static void recharge(final Activity activity, final PayInfo payInfo, OnPayListener listener) {
		// The pay listener is one global slot, so a second recharge started before the first
		// finishes sends both outcomes to the newer listener.
		SdkGlobals.setPayListener(listener);
		// Read once on the calling thread so the worker and the posted pay step use the same
		// plugin.
		final AbsSdkPlugin plugin = SdkGlobals.getSdkPlugin();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Form fields of the create-order request; HttpUtil sends each value as its
					// String.valueOf text, so a price of 600 goes as 600.
					Map<String, Object> order = new HashMap<String, Object>();
					order.put("appid", SdkGlobals.getAppId());
					order.put("channelid", SdkGlobals.getChannelId());
					order.put("userid", SdkGlobals.getUserId());
					order.put("orderid", payInfo.getOrderId());
					order.put("price", payInfo.getPrice());
					order.put("productname", payInfo.getProductName());
					order.put("callbackurl", payInfo.getCallbackUrl());
					JSONObject reply = HttpUtil.post("/order/create", order);
					// A missing code reads as -1, so only an explicit 0 goes on; otherwise the
					// server's msg goes to the pay listener.
					if (reply.optInt("code", -1) != 0) {
						plugin.notifyPayFailed(reply.optString("msg"));
						return;
					}
					// If the reply has no data object, getJSONObject throws and the catch below
					// reports the failure.
					payInfo.setServerPayData(reply.getJSONObject("data").toString());
					// The channel's pay is posted to the main looper rather than run on this
					// worker thread.
					plugin.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							plugin.pay(activity, payInfo);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Network, parse and missing-field errors all end as this one generic message.
					plugin.notifyPayFailed("下单失败");
				}
			}
		}).start();
	}

	public static void onActivityCreate(Activity activity) {
		// Updated on create and on resume, so it follows the activity in front.
		SdkGlobals.setCurrentActivity(activity);
		// 第一个activity创建时初始化sdk
		if (SdkGlobals.getSdkConfig() == null) {
			// A null config marks the first activity; initSdk reads it, so later activities skip
			// this step.
			SdkGlobals.initSdk();
		}
		SdkGlobals.getSdkPlugin().onCreate(activity);
	}

	public static void onActivityStart(Activity activity) {
		SdkGlobals.getSdkPlugin().onStart(activity);
	}

	public static void onActivityRestart(Activity activity) {
		SdkGlobals.getSdkPlugin().onRestart(activity);
	}

	public static void onActivityResume(Activity activity) {
		SdkGlobals.setCurrentActivity(activity);
		SdkGlobals.getSdkPlugin().onResume(activity);
	}

	public static void onActivityPause(Activity activity) {
		SdkGlobals.getSdkPlugin().onPause(activity);
	}

	public static void onActivityStop(Activity activity) {
		SdkGlobals.getSdkPlugin().onStop(activity);
	}

	public static void onActivityDestroy(Activity activity) {
		SdkGlobals.getSdkPlugin().onDestroy(activity);
	}

	public static void onActivityNewIntent(Activity activity, Intent intent) {
		SdkGlobals.getSdkPlugin().onNewIntent(activity, intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		SdkGlobals.getSdkPlugin().onActivityResult(activity, requestCode, resultCode, data);
	}
}
