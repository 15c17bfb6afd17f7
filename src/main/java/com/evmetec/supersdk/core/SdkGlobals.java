/*
 * Holds the SDK's process-wide state in static fields: the plugin, the parsed config, the
 * logged-in user, the listeners, the game code and the activities. initSdk needs
 * setApplicationCreated(true) and setContext to have been called first. It reads manifest
 * meta-data into an SdkConfig and adds the channel id. If a plugin has been set, it then runs the
 * plugin's init hook and records the result in pluginInitialized. The app id, key, channel,
 * orientation and user getters return fixed defaults while the config or user is still null.
 */
package com.evmetec.supersdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmetec.supersdk.api.entity.SdkConfig;
import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.evmetec.supersdk.util.ChannelUtil;
import com.evmetec.supersdk.util.RawResourceReader;
import com.evmetec.supersdk.util.SdkLogger;
import com.evmetec.supersdk.impl.AbsSdkPlugin;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkGlobals {

	private static Activity activity;

	/**
	 * Held weakly, so this field does not keep the activity alive; the getter can return null once
	 * the activity is collected.
	 */
	private static WeakReference<Activity> currentActivity;

	/** 是否已经执行了Application的oncreate方法 */
	private static boolean applicationCreated = false;

	/** 是否执行了渠道的初始化 */
	private static boolean pluginInitialized = false;

	/**
	 * A null value means not logged in; isLoggedIn and the user id, name and token getters all
	 * test this field.
	 */
	private static UserInfo userInfo;

	private static AbsSdkPlugin sdkPlugin;

	/**
	 * Stays null until initSdk has read the manifest meta-data; until then the getters near the
	 * end fall back to defaults.
	 */
	private static SdkConfig sdkConfig;

	private static Context context;

	private static String gameCode;

	public static int getVersionCode() {
		// Hard-coded, independent of the value readVersionFromRaw reads from resources.
		return 102;
	}

	public static String getVersionName() {
		return "1.0.2";
	}
	
	/**
	 * 从raw资源sw_ver中读取sdk版本号
	 */
	public static String readVersionFromRaw(Context context) {
		// Returned unchanged if any step below throws; the same value is also the fallback when
		// the JSON has no "vn" key.
		String verName = "1.0.0";
		try {
			// getIdentifier resolves the resource by name at runtime and yields 0 when no such
			// resource exists.
			int resid = context.getResources().getIdentifier("sw_ver", "raw", context.getPackageName());
			String verJson = RawResourceReader.readText(context, resid);
			JSONObject json = new JSONObject(verJson);
			verName = json.optString("vn", "1.0.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verName;
	}

	public static void setApplicationCreated(boolean created) {
		applicationCreated = created;
	}

	public static boolean isApplicationCreated() {
		return applicationCreated;
	}

	/**
	 * 设置当前插件
	 */
	public static void setSdkPlugin(AbsSdkPlugin plugin) {
		sdkPlugin = plugin;
	}

	/**
	 * 获取当前插件
	 */
	public static AbsSdkPlugin getSdkPlugin() {
		return sdkPlugin;
	}

	/**
	 * 获取当前渠道对象
	 */
	public static AbsSdkPlugin getPlugin() {
		// Returns the same field as getSdkPlugin.
		return sdkPlugin;
	}

	/**
	 * 获取游戏编码
	 */
	public static String getGameCode() {
		return gameCode;
	}

	/**
	 * 设置游戏编码
	 */
	public static void setGameCode(String gameCode) {
		SdkGlobals.gameCode = gameCode;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfo) {
		SdkGlobals.userInfo = userInfo;
	}

	public static Activity getCurrentActivity() {
		// Returns null if no activity was ever set or the referent has been collected.
		if (currentActivity != null) {
			return currentActivity.get();
		}
		return null;
	}

	public static void setCurrentActivity(Activity ac) {
		// The old reference is cleared before it is replaced; passing null leaves a reference
		// whose get returns null.
		if (currentActivity != null) {
			currentActivity.clear();
		}

		currentActivity = new WeakReference<Activity>(ac);
	}

	public static Activity getActivity() {
		return SdkGlobals.activity;
	}

	public static void setActivity(Activity activity) {
		SdkGlobals.activity = activity;
	}

	public static boolean isLoggedIn() {
		return userInfo != null;
	}

	public static void setContext(Context ctx) {
		SdkGlobals.context = ctx;
	}

	public static Context getContext() {
		return SdkGlobals.context;
	}

	public static SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	private static OnLoginListener loginListener;
	private static OnLogoutListener logoutListener;
	private static OnPayListener payListener;

	public static OnLoginListener getLoginListener() {
		return loginListener;
	}

	public static void setLoginListener(OnLoginListener onLoginListener) {
		loginListener = onLoginListener;
	}

	public static void setLogoutListener(OnLogoutListener onLogoutListener) {
		logoutListener = onLogoutListener;
	}

	public static OnLogoutListener getLogoutListener() {
		return logoutListener;
	}

	public static OnPayListener getPayListener() {
		return payListener;
	}

	public static void setPayListener(OnPayListener listener) {
		payListener = listener;
	}
	
	/**
	 * Returns false only when no plugin is set. It throws IllegalArgumentException when the
	 * application step has not run or the meta-data cannot be read.
	 */
	public static boolean initSdk() {
		boolean initSucc = true;
		
		if (!isApplicationCreated()) {
			throw new IllegalArgumentException("SwApplication没有实例化. 请继承SwApplication，或者" +
					"在游戏方的Application的onCreate里调用SwSDK.onApplicationCreate函数");
		}
		
		try {
			// If the manifest has no meta-data, metaData is null and the next line throws; the
			// catch turns that into the init error.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt yields 0 for a missing key and getString yields null, so absent
			// entries do not reach the catch.
			long appId = appInfo.metaData.getInt("sw_appid");
			String appKey = appInfo.metaData.getString("sw_appkey");
			int orientation = appInfo.metaData.getInt("sw_orientation");
			String extra = appInfo.metaData.getString("sw_extra");
			sdkConfig = new SdkConfig();
			sdkConfig.setAppId(appId);
			sdkConfig.setAppKey(appKey);
			// Orientation is reduced to two values: 0 stays 0, and any other value, such as 2,
			// becomes 1.
			sdkConfig.setOrientation(orientation == 0 ? 0 : 1);
			sdkConfig.setExtra(extra);
		} catch (Exception e) {
			// 当游戏程序的清单文件中没有配置SDK初始化参数的时候就会走到这里
			e.printStackTrace();
			throw new IllegalArgumentException("sdk初始化失败，请检查参数是否配置正确.");
		}
		
		SdkInit.prepare();
		String channelId = ChannelUtil.getChannelId();
		sdkConfig.setChannelId(channelId);
		
		SdkLogger.log("--appid=" + sdkConfig.getAppId());
		// The key is printed only when it is empty; any non-empty key is masked as ***.
		SdkLogger.log("--appkey=" + (TextUtils.isEmpty(sdkConfig.getAppKey()) ? sdkConfig.getAppKey() : "***"));
		SdkLogger.log("--channelid=" + sdkConfig.getChannelId());
		SdkLogger.log("--orientation=" + sdkConfig.getOrientation());
		
		if (sdkPlugin != null) {
			SdkLogger.log("--sdkPlugin=" + sdkPlugin.getClass().getName());
			SdkLogger.log("--sdkId=" + sdkPlugin.getSdkId());
			SdkLogger.log("--sdkParams=" + sdkPlugin.getSDKParams());
		
			// Channel preparation runs only when ChannelUtil reports it is needed, and it always
			// runs before the plugin's init hook.
			if (ChannelUtil.needsPrepare(context)) {
				ChannelUtil.prepare(context);
			}
			
			sdkPlugin.onUSDKInit();
			
			// Reflects only the latest initSdk call; a later call without a plugin resets it to
			// false.
			pluginInitialized = true;
		} else {
			initSucc = false;
			SdkLogger.log("--sdkPlugin is null.");
			pluginInitialized = false;
		}
	
		return initSucc;
	}
	
	public static boolean isPluginInitialized() {
		return pluginInitialized;
	}
	
	/**
	 * 获取当前游戏的appid
	 */
	public static long getAppId() {
		return sdkConfig != null ? sdkConfig.getAppId() : 0;
	}
	
	/**
	 * 获取当前游戏的appkey
	 */
	public static String getAppKey() {
		return sdkConfig != null ? sdkConfig.getAppKey() : "";
	}
	
	/**
	 * 获取当前游戏的所属渠道id
	 */
	public static String getChannelId() {
		return sdkConfig != null ? sdkConfig.getChannelId() : "";
	}
	
	/**
	 * 获取当前游戏的方向
	 */
	public static int getOrientation() {
		// Defaults to 1 before init, matching the value that any non-zero manifest orientation is
		// mapped to.
		return sdkConfig != null ? sdkConfig.getOrientation() : 1;
	}
	
	public static String getUserId() {
		return userInfo != null ? userInfo.getUserId() : "";
	}
	
	public static String getUserName() {
		return userInfo != null ? userInfo.getUserName() : "";
	}
	
	public static String getToken() {
		return userInfo != null ? userInfo.getTokenInner() : "";
	}
}
