/*
 * Connects the host plugin framework to KwSDK for login, payment, role reporting, exit and the
 * float view. The first login initializes KwSDK and registers a logout receiver. Each later login
 * reuses both, and every login hands the KwSDK session to a background thread. That thread checks
 * the session with tokenVerify before reporting the user. Payment turns server-supplied JSON into
 * a KwPayInfo. Role submissions share the isEnterGame flag, which login resets, so the first
 * submission after each login counts as entering the game.
 */
package com.evmetec.supersdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.kuangwan.sdk.KwLoginListener;
import com.kuangwan.sdk.KwMessageListener;
import com.kuangwan.sdk.KwPayInfo;
import com.kuangwan.sdk.KwPayListener;
import com.kuangwan.sdk.KwRoleInfo;
import com.kuangwan.sdk.KwSDK;
import com.kuangwan.sdk.KwUserInfo;
import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.impl.AbsSdkPlugin;

import java.util.Hashtable;

import org.json.JSONObject;

public class EvmeTecChuangYouSDKPlugin extends AbsSdkPlugin {

	/**
	 * Set after the first login has run KwSDK.init and registered the receiver; onPause checks it
	 * before hiding the float view.
	 */
	private boolean isInited;
	private LogoutReceiver mLogoutReceiver;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	/**
	 * Cleared by login and set by the first role submission, so it picks the event name KwSDK
	 * receives.
	 */
	private boolean isEnterGame;

	public EvmeTecChuangYouSDKPlugin(Context context) {
		super(context);

	}

	@Override
	public void onApplicationCreate(Application app) {


	}

	@Override
	public void login(final Activity activity) {
		// Cleared so the first role submission after this login is sent as "GetIntoGame" rather
		// than "RoleUpgrade".
		isEnterGame = false;

		// Runs only on the first login, so init and receiver registration happen once per plugin
		// instance.
		if(!isInited){
			KwSDK.init(activity);
			registerLogoutReceiver();

			isInited = true;
		}

		KwSDK.login(activity, new KwLoginListener() {

			@Override
			public void onLoginSuccess(KwUserInfo userinfo) {
				long userId = userinfo.userId;
				String userName = userinfo.userName;
				String sessionId = userinfo.sessionId;
				long loginTime = System.currentTimeMillis();
				Log.i("swsdk", "登陆成功 : #userId="+userId+" #userName="+userName+", loginTime = "+loginTime);
				// The local clock time goes with the session id and is sent as "ts" for
				// verification.
				tokenCheck(userId, sessionId, loginTime);
			}

			@Override
			public void onFail(String error) {
				Log.i("swsdk", "登陆失败 : " + error);
				notifyLoginFailed(error);
			}

		});

	}

	private void tokenCheck(final long uid, final String token, final long ts) {

		// The result of tokenVerify is used inline, so the check runs on its own thread and posts
		// float-view work back through runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The numeric uid is turned into a string first, e.g. 12345 becomes "12345".
					String userid = createUniqueKey(uid+"");

					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("uin", uid);
					params.put("token", token);
					params.put("ts", ts);

					// Captured before verification, so the float view appears on the activity that
					// was current when the check started.
					final Activity activity = getCurrentActivity();
					TokenVerifyResponse response = tokenVerify(activity, userid, params);
					// A null response and a thrown exception both give a generic failure, while a
					// rejected response passes its own message through.
					if (response != null) {
						if (response.isSuccess()) {
							UserInfo userInfo = createUsdkUserInfo(response);
							setCurrentUser(userInfo);
							notifyLoginSuccess(userInfo);

							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									KwSDK.showFloatView(activity);

								}
							});
						} else {
							notifyLoginFailed(response.getRespMsg());
						}
					} else {
						notifyLoginFailed("登录失败...");
					}

				} catch (Exception e) {
					e.printStackTrace();
					notifyLoginFailed("登录失败..");
				}

			}

		}).start();
	}

	@Override
	public void pay(Activity activity, PayInfo payParams) {
		String serverPayData = payParams.getServerPayData();
		// With empty server pay data nothing is sent and a failure is reported.
		if (TextUtils.isEmpty(serverPayData) == false) {
			try {
				// "amount", "productname" and "extendInfo" are required, so a missing key throws
				// and reports failure; "callbackurl" uses optString and becomes "" when absent.
				JSONObject job = new JSONObject(serverPayData);
				int money = job.getInt("amount");
				String productName = job.getString("productname");
				String extendInfo = job.getString("extendInfo");
				String callBackUrl = job.optString("callbackurl");


				KwPayInfo kwPayInfo = new KwPayInfo(money, productName, extendInfo);

				kwPayInfo.setCallbackUrl(callBackUrl);
				kwPayInfo.setCallbackInfo("透传参数");

				KwSDK.pay(activity, kwPayInfo, new KwPayListener() {


					@Override
					public void onPaySuccess(String orderNo) {
						Log.i("swsdk", "购买成功，订单号: "+orderNo);
						notifyPaySuccess();
					}


					@Override
					public void onPayFail(int errorCode, String errorMsg) {
						Log.i("swsdk", "购买失败，错误信息: "+errorMsg);
						notifyPayFailed(errorMsg);
					}


				});

			} catch (Exception e) {
				e.printStackTrace();
				notifyPayFailed("支付失败.");
			}
		} else {
			notifyPayFailed("支付失败.");
		}
	}

	@Override
	public void onEnterGame(RoleInfo roleInfo) {
		onSubmitGameInfo(roleInfo);
	}

	@Override
	public void onRoleInfoChange(RoleInfo roleInfo) {
		onSubmitGameInfo(roleInfo);
	}

	public void onSubmitGameInfo(RoleInfo gameInfo) {
		// Each value falls back to "" when it is null or empty, and the fields keep the last role
		// submitted.
		roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? "" : gameInfo.getRoleId();
		roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? "" : gameInfo.getRoleName();
		roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel()) ? "" : gameInfo.getRoleLevel();
		serverId = TextUtils.isEmpty(gameInfo.getServerId()) ? "" : gameInfo.getServerId();
		serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? "" : gameInfo.getServerName();

		KwRoleInfo kwRoleInfo;
		// Example: login, then onEnterGame sends "GetIntoGame"; every later call, including
		// onRoleInfoChange, sends "RoleUpgrade" until the next login.
		if (!isEnterGame) {
			kwRoleInfo = new KwRoleInfo(roleId, roleName, roleLevel, "", 0.0, serverId, serverName, "", "GetIntoGame");
			isEnterGame = true;
		} else {
			kwRoleInfo = new KwRoleInfo(roleId, roleName, roleLevel, "", 0.0, serverId, serverName, "", "RoleUpgrade");
		}


		// The result is only logged, and a failed upload is not reported to the game.
		KwSDK.submitRoleInfo(getCurrentActivity(), kwRoleInfo, new KwMessageListener() {
			@Override
			public void onSuccess() {
				Log.i("swsdk", "上传角色信息成功");
			}

			@Override
			public void onFail(String error) {
				Log.i("swsdk", "上传角色信息失败");
			}
		});
	}

	@Override
	public void exit(final Activity activity, RoleInfo roleInfo, final OnExitListener exitListener) {
		KwSDK.exit(activity, new KwMessageListener() {
			@Override
			public void onSuccess() {
				// The game listener runs before activities are finished and the process is killed,
				// because nothing runs after killProcess.
				if (exitListener != null) {
					exitListener.onSdkExit();
				}

				finishAllActivitys();
				killProcess();
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		// Before the first login KwSDK has not been initialized, so hiding is skipped.
		if(isInited){
			KwSDK.hideFloatView(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Showing depends on KwSDK's own login state rather than isInited, so the float view
		// returns only for a logged-in session.
		if(KwSDK.isLogin()){
			KwSDK.showFloatView(activity);
		}
	}

	private void registerLogoutReceiver() {
		// The null check keeps repeated calls from registering a second receiver.
		if (mLogoutReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.kwsdk.broadcast.logout");
			mLogoutReceiver = new LogoutReceiver();
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mLogoutReceiver, intentFilter);
		}
	}

	private class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("swsdk", "切换账号");
			restartApp(mContext);
		}
	}

}
