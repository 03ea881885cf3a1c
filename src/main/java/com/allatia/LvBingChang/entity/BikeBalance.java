/*
 * Serializable holder pairing a card number string with a Long balance through plain get/set
 * pairs; both fields are boxed, so either reads as null until set.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

/**
 * 骑行余额实体类
 */
public class BikeBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	private String bikeCardNumber;//单车ic卡号

	private Long balance;// 此次骑行余额

	public String getBikeCardNumber() {
		return bikeCardNumber;
	}

	public void setBikeCardNumber(String bikeCardNumber) {
		this.bikeCardNumber = bikeCardNumber;
	}

	public Long getBalance() {
		return balance;
	}

	public void setBalance(Long balance) {
		this.balance = balance;
	}
}
