/*
 * Read-only login state (token, user id, payment flag, order status and sn). MainApp copies it
 * into static fields and turns null strings into empty ones.
 */
package com.allatia.LvBingChang.entity;

/**
 * 登录信息
 */
public class LoginInfo {
	private String token;
	private String userId;
	private boolean paymentStatus;// 是否需要支付
	private String orderStatus;
	private String sn;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public boolean getPaymentStatus() {
		return paymentStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getSn() {
		return sn;
	}
}
