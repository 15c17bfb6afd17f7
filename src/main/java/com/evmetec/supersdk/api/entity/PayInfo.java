/*
 * Carries one game order through recharge: price, order id, product name and callback URL go into
 * the create-order request, and serverPayData is filled from the server's reply before the
 * plugin's pay reads it. The other fields are plain values set by the game.
 */
package com.evmetec.supersdk.api.entity;

/**
 * An order of the game. The SDK's server answers it with the channel's pay data.
 */
public class PayInfo {

	/**
	 * Whole-number price, sent to the server as its decimal text.
	 */
	private int price;
	private String orderId;
	private String productName;
	private String callbackUrl;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String ext1;
	private String ext2;
	/**
	 * JSON text of the create-order reply's data object; null until recharge's server call
	 * succeeds.
	 */
	private String serverPayData;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}
}
