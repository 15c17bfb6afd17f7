/*
 * Bridges QuickSDK's user-adapter calls to SwSDK. login starts an SwSDK login, and on success
 * turns the result bundle into a QuickSDK UserInfo and passes it to Connect with the login
 * notifier. Failures, cancels, logouts and account switches are each passed on to the matching
 * QuickSDK notifier, but only when one is registered. The pendingStart flag, set by a successful
 * login, sends the first role report to SwSDK.onStartGame and later reports to onRoleChange.
 */
package com.quicksdk.apiadapter.evmetec;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.evmetec.supersdk.api.SwSDK;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnLoginListener;

public class UserAdapter implements IUserAdapter {
	/**
	 * Set on login or account-switch success and cleared on logout success; it is null before any
	 * login.
	 */
	private UserInfo userInfo = null;
	
	String logTag = ActivityAdapter.logTag;
	
	/**
	 * Holder idiom: the instance is created when getInstance first touches this class, and JVM
	 * class initialization creates it only once.
	 */
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {
		}
	}
	
	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login");

		
		try{
			
			// The listener fires later; only exceptions thrown synchronously by sdkLogin reach the
			// catch below.
			SwSDK.sdkLogin(activity, new OnLoginListener(){

				@Override
				public void onLoginFailed(String error) {
					// Appending "" turns a null error into the string "null", so the notifier
					// never receives null from this path.
					loginFailed(error+"");
				}

				@Override
				public void onLoginSuccess(Bundle data) {
					String uid = data.getString("key_user_id");
					String userName = null;
					// The user id stands in for an empty or missing name; for example, uid "1001"
					// with no name gives userName "1001".
					if(TextUtils.isEmpty(data.getString("key_user_name"))){
						userName = uid;
					}else{
						userName = data.getString("key_user_name");
					}
					String token = data.getString("key_token");
					Log.d(logTag, "uid======" + uid);
					Log.d(logTag, "userName======" + userName);
					// The token is logged only when it is empty; otherwise it is masked.
					Log.d(logTag, "token======" + (TextUtils.isEmpty(token) ? token : "***"));
					loginSuccessed(activity, uid, userName, token);
				}
				
			});
		}catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			
			loginFailed(e);

		}
		
	}
	
	
	
	
	
	
	/***************************************************************/
	
	
	//记录是否需要调用   SwSDK.onStartGame(RoleInfo roleInfo) 方法
	boolean pendingStart;

	
	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		
		if(QuickSDK.getInstance().getLoginNotifier() != null){
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		
		if(QuickSDK.getInstance().getLoginNotifier() != null){
			// Null content is sent as an empty string; the second argument is always empty here.
			QuickSDK.getInstance().getLoginNotifier().onFailed(content == null?"":content, "");
		}
	}

	public void loginFailed(Throwable error) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(error);		
		if(QuickSDK.getInstance().getLoginNotifier() != null){
			// getMessage may be null and is passed on unchanged.
			QuickSDK.getInstance().getLoginNotifier().onFailed(error.getMessage(), "");
		}
	}

	public void loginSuccessed(Activity activity, String uid, String userName, String token) {
		// The flag is set before the QuickSDK server login, so the next setGameRoleInfo call goes
		// to onStartGame.
		pendingStart  = true;
		Log.d(logTag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());// quicksdk
	}

	@Override
	public void logout(final Activity activity) {
		Log.d(logTag, "logout");
		
		
		try{
			// This only asks SwSDK to log out; userInfo is cleared and success is reported only in
			// logoutSuccessed.
			SwSDK.sdkLogout(activity);
		}catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			
			logoutFailed(e);
		}
		
		
	}

	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		
		if(QuickSDK.getInstance().getLogoutNotifier() != null){
			QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null?"":content, "");
		}
		
	}

	public void logoutFailed(Throwable error) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(error);
		
		if(QuickSDK.getInstance().getLogoutNotifier() != null){
			QuickSDK.getInstance().getLogoutNotifier().onFailed(error.getMessage(), "");
		}
		
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		userInfo = null;
		if(QuickSDK.getInstance().getLogoutNotifier() != null){
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}
	
	@Override
	public void setGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo, boolean isLevelUp) {
		Log.d(logTag, "setGameRoleInfo");
		
		// The role is stored for CheckGameRoleInfo before anything is sent to SwSDK.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		
		
		
		// Built fresh for SwSDK; the same values are also copied into SdkAdapter's shared roleInfo
		// below.
		RoleInfo ri = new RoleInfo();
		
		ri.setRoleId(gameRoleInfo.getGameRoleID());//角色id
		ri.setRoleName(gameRoleInfo.getGameRoleName());//角色名称
		ri.setRoleLevel(gameRoleInfo.getGameRoleLevel());//角色等级
		ri.setServerId(gameRoleInfo.getServerID());
		ri.setServerName(gameRoleInfo.getServerName());
		
		//记录下最新RoleInfo
		SdkAdapter.getInstance().roleInfo.setRoleId(gameRoleInfo.getGameRoleID());
		SdkAdapter.getInstance().roleInfo.setRoleName(gameRoleInfo.getGameRoleName());
		SdkAdapter.getInstance().roleInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());
		SdkAdapter.getInstance().roleInfo.setServerId(gameRoleInfo.getServerID());
		SdkAdapter.getInstance().roleInfo.setServerName(gameRoleInfo.getServerName());
		
		Log.d(logTag, "createRole========" + isLevelUp);
		Log.d(logTag, "enterGame========" + pendingStart);
		
		
		
		// Trace: login success, then role report, goes to onStartGame and clears the flag; the
		// second report goes to onRoleChange; a new login sets the flag again.
		if (pendingStart) {
			pendingStart = false;
			// onStartGame只在登录后首次设置角色信息时调用一次
			SwSDK.onStartGame(ri);
			Log.d(logTag, "SwSDK.onStartGame(ri)========");
			 
		}else{
			SwSDK.onRoleChange(ri);//角色信息更新时
			Log.d(logTag, "SwSDK.onRoleChange(ri)========");
		}
		
		
		
	}

	
	
	
	
	/***************************************************************/
	
	
	
	
	
	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		
		if(QuickSDK.getInstance().getSwitchAccountNotifier() != null){
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
		
	}

	public void switchAccountFailed(String content) {
		Log.e(logTag, "switchAccount failed content：" + content);
		
		if(QuickSDK.getInstance().getSwitchAccountNotifier() != null){
			// Null content becomes an empty string, as in the login and logout failure paths.
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null?"":content, "");
		}
		
		
	}

	public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(logTag, "switchAccount successed");
		// Replaces userInfo as login does but leaves pendingStart unchanged, and Connect reports
		// through the switch-account notifier instead of the login notifier.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
		
	}

}
