/*
 * Serializable result of creating an order, holding the ride number, total price, unlock time,
 * station, pickup place and status. It also carries a nested PayRules object with the pricing that
 * applies.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

/**
 * 生成订单结果返回实体类
 */
public class BikeOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sn;//骑行单号

	/**
	 * Held as a Double, so totals built by adding amounts can carry binary rounding error.
	 */
	private Double amount;//总价钱

	private Long getTime;//开锁时间

	private String stationId;

	private String getPlace;//提车位置

	/**
	 * The setter stores the PayRules reference it is given, and the getter returns that same
	 * object, so changes made through either reference show up in both.
	 */
	private PayRules payRules;
  /**
   * 订单处于其中一个状态
   * 1000 已预定
   * 1001 待取车
   * 2001 取车
   * 3000 完结
   * 4000 处于维修中
   */
	private String orderStatus;

	private String kneeId;

	public String getSn()
	{
		return sn;
	}

	public Double getAmount()
	{
		return amount;
	}

	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public Long getGetTime()
	{
		return getTime;
	}

	public void setGetTime(Long getTime)
	{
		this.getTime = getTime;
	}

	public String getStationId()
	{
		return stationId;
	}

	public void setStationId(String stationId)
	{
		this.stationId = stationId;
	}

	public String getGetPlace()
	{
		return getPlace;
	}

	public void setGetPlace(String getPlace)
	{
		this.getPlace = getPlace;
	}

	public PayRules getPayRules() {
		return payRules;
	}

	public void setPayRules(PayRules payRules) {
		this.payRules = payRules;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getKneeId() {
		return kneeId;
	}

	public void setKneeId(String kneeId) {
		this.kneeId = kneeId;
	}
}
