/*
 * Splits a channel plugin into two parts: subclasses implement login, pay, exit and the role
 * reports, while this class does the work every channel needs. tokenVerify blocks on the SDK's
 * server, createUsdkUserInfo reads the user from its reply, setCurrentUser stores it in
 * SdkGlobals, and notifyLoginSuccess or notifyLoginFailed posts the result to the main thread,
 * where the listener SwSDK stored is called. The pay notifiers follow the same pattern. The
 * activity callbacks keep a list of live activities that finishAllActivitys ends, and restartApp
 * relaunches the game and then kills the process.
 */
package com.evmetec.supersdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.core.SdkGlobals;
import com.evmetec.supersdk.util.HttpUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of a channel plugin: the channel's calls are abstract, the rest (server token check, the
 * user, listener notification, activities and process) is shared by every channel.
 */
public abstract class AbsSdkPlugin {

	/**
	 * The context given at construction; SwSDK passes the Application.
	 */
	protected Context mContext;

	/** 已创建且未销毁的activity */
	private final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * SwSDK builds plugins by reflection through this exact constructor, so a subclass must keep a
	 * public one taking a Context.
	 */
	public AbsSdkPlugin(Context context) {
		mContext = context;
	}

	public abstract void onApplicationCreate(Application app);

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayInfo payParams);

	public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener exitListener);

	public abstract void onEnterGame(RoleInfo roleInfo);

	public abstract void onRoleInfoChange(RoleInfo roleInfo);

	/**
	 * Called by SdkGlobals.initSdk once the config is read.
	 */
	public void onUSDKInit() {
	}

	/**
	 * Adding the same activity twice keeps two entries, and onDestroy's remove takes out only the
	 * first of them.
	 */
	public void onCreate(Activity activity) {
		activities.add(activity);
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	/**
	 * A subclass that overrides onCreate or onDestroy must call super to keep the activity list
	 * right.
	 */
	public void onDestroy(Activity activity) {
		activities.remove(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Clears the global user first, then calls the logout listener directly on the caller's
	 * thread, if one was set.
	 */
	public void logout(Activity activity) {
		setCurrentUser(null);
		if (SdkGlobals.getLogoutListener() != null) {
			SdkGlobals.getLogoutListener().onLogout(new Bundle());
		}
	}

	/**
	 * The plugin class's name less "SDKPlugin", the prefix its splash plugin shares.
	 */
	public String getSdkId() {
		// replace removes every occurrence, not only a trailing one: DemoSDKPlugin gives Demo, and
		// a name without the text comes back unchanged.
		return getClass().getSimpleName().replace("SDKPlugin", "");
	}

	public String getSDKParams() {
		// Needs the config that initSdk reads; before that getSdkConfig is null.
		return SdkGlobals.getSdkConfig().getExtra();
	}

	public Activity getCurrentActivity() {
		return SdkGlobals.getCurrentActivity();
	}

	public void runOnUiThread(Runnable runnable) {
		// Makes a new Handler on the main looper for each call; the runnable always runs later,
		// even when the caller is already on the main thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public String createUniqueKey(String uid) {
		// For channel id ch and uid 42 this gives ch_42.
		return SdkGlobals.getChannelId() + "_" + uid;
	}

	/**
	 * Asks the SDK's server to check the channel's token. Blocks, so it is called off the UI thread.
	 */
	public TokenVerifyResponse tokenVerify(Activity activity, String userid, Hashtable<String, Object> params)
			throws Exception {
		// Copies the caller's params, so the added fields leave the caller's table unchanged and
		// replace any keys of the same name. Hashtable rejects null, so a null userid or channel
		// id throws NullPointerException.
		Hashtable<String, Object> form = new Hashtable<String, Object>(params);
		form.put("userid", userid);
		form.put("appid", SdkGlobals.getAppId());
		form.put("channelid", SdkGlobals.getChannelId());
		// Blocks on HttpUtil.post; network and JSON errors pass to the caller.
		return new TokenVerifyResponse(HttpUtil.post("/token/verify", form));
	}

	public UserInfo createUsdkUserInfo(TokenVerifyResponse response) {
		UserInfo userInfo = new UserInfo();
		// optString gives an empty string, not null, for a missing field; data is never null, so
		// this also runs on a failed check.
		userInfo.setUserId(response.data.optString("userid"));
		userInfo.setUserName(response.data.optString("username"));
		userInfo.setToken(response.data.optString("token"));
		return userInfo;
	}

	public void setCurrentUser(UserInfo userInfo) {
		SdkGlobals.setUserInfo(userInfo);
	}

	public void notifyLoginSuccess(final UserInfo userInfo) {
		// The listener is read inside the posted runnable, so the one stored last when it runs is
		// called.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bundle data = new Bundle();
				data.putString("key_user_id", userInfo.getUserId());
				data.putString("key_user_name", userInfo.getUserName());
				data.putString("key_token", userInfo.getTokenInner());
				SdkGlobals.getLoginListener().onLoginSuccess(data);
			}
		});
	}

	public void notifyLoginFailed(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkGlobals.getLoginListener().onLoginFailed(msg);
			}
		});
	}

	public void notifyPaySuccess() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkGlobals.getPayListener().onPaySuccess(new Bundle());
			}
		});
	}

	/**
	 * recharge calls this from its worker thread; the post moves the callback to the main thread.
	 */
	public void notifyPayFailed(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkGlobals.getPayListener().onPayFailed(msg);
			}
		});
	}

	/**
	 * Calls finish on each listed activity without clearing the list; entries leave only through
	 * onDestroy.
	 */
	public void finishAllActivitys() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public void killProcess() {
		Process.killProcess(Process.myPid());
	}

	/**
	 * 重新启动游戏：以新任务打开启动页，然后结束进程
	 */
	public void restartApp(Context context) {
		// Null when the package has no launch activity; then nothing is started, but the process
		// is still killed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			// NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops the old task's
			// activities.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
		killProcess();
	}

	/**
	 * The server's answer to a token check; its data holds the SDK's user.
	 */
	public static class TokenVerifyResponse {

		private final boolean success;
		private final String respMsg;
		private final JSONObject data;

		/**
		 * Package-private, so only code in this package, such as tokenVerify, can build one.
		 */
		TokenVerifyResponse(JSONObject reply) {
			// A missing or non-numeric code becomes -1, so only an explicit 0 counts as success.
			success = reply.optInt("code", -1) == 0;
			respMsg = reply.optString("msg");
			JSONObject replyData = reply.optJSONObject("data");
			// An absent or non-object data field becomes an empty object, so readers call
			// optString on it without a null check.
			data = replyData != null ? replyData : new JSONObject();
		}

		public boolean isSuccess() {
			return success;
		}

		public String getRespMsg() {
			return respMsg;
		}
	}
}
