/*
 * Holds the SDK user that AbsSdkPlugin.createUsdkUserInfo builds from a token check; getTokenInner
 * returns the token that setToken stored.
 */
package com.evmetec.supersdk.api.entity;

/**
 * The SDK's user, as its server confirmed it.
 */
public class UserInfo {

	private String userId;
	private String userName;
	private String token;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTokenInner() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
