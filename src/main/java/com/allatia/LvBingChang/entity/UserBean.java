/*
 * Serializable user profile, so MyselfFragment can pass it to other activities as an Intent extra.
 * The nested BinInfo is serializable too, because serializing a UserBean also serializes the card
 * record it holds.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String identityNumber;
	private String username;
	private BinInfo binInfo;// 绑定的自行车卡

	public String getName() {
		return name;
	}

	public String getIdentityNumber() {
		return identityNumber;
	}

	public String getUsername() {
		return username;
	}

	public BinInfo getBinInfo() {
		return binInfo;
	}

	public static class BinInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cardNumber;

		public String getCardNumber() {
			return cardNumber;
		}
	}
}
