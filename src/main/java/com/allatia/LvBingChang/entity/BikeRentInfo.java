/*
 * Serializable unlock result for a ride, holding a record number, fee, station, appointment time,
 * order id and a verification code. Each field has a plain getter and setter with no checks.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

/**
 * 骑行开锁实体类
 */
public class BikeRentInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String sn;// 骑行记录单号

	/**
	 * Double fee, so sums of several fees may carry binary rounding error.
	 */
	private Double amount;//本次的骑行费用

	private String kneeId;

	private String stationId;//当前站点的id

	private Long appointedTime;//预约时间

	/**
	 * Long, while sn is a String; the order id and the ride record number are separate fields of
	 * different types.
	 */
	private Long bikeOrderId;//订单id

	private String verify;// 校验码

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

	public Long getAppointedTime()
	{
		return appointedTime;
	}

	public void setAppointedTime(Long appointedTime)
	{
		this.appointedTime = appointedTime;
	}

	public Long getBikeOrderId()
	{
		return bikeOrderId;
	}

	public void setBikeOrderId(Long bikeOrderId)
	{
		this.bikeOrderId = bikeOrderId;
	}

	public String getVerify()
	{
		return verify;
	}

	public void setVerify(String verify)
	{
		this.verify = verify;
	}

	public String getStationId()
	{
		return stationId;
	}

	public void setStationId(String stationId)
	{
		this.stationId = stationId;
	}

	public String getKneeId() {
		return kneeId;
	}

	public void setKneeId(String kneeId) {
		this.kneeId = kneeId;
	}
}
