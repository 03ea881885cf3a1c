/*
 * Serializable carrier of four order fields, two Long and two String, each reached only through
 * its own getter and setter; nothing is validated or derived here.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

/**
 * 单车订单实体类
 */
public class BikeOrder implements Serializable{
	private static final long serialVersionUID = 1L;
	private Long kneeSn;//周转箱sn

	/**
	 * Boxed Long, so an unset value reads as null rather than zero; unboxing it into a primitive
	 * long throws NullPointerException.
	 */
	private Long bnum;//车辆序号

	private String cityNumber;//城市区号

	private String websiteId;//网点编码

	public String getWebsiteId()
	{
		return websiteId;
	}

	public void setWebsiteId(String websiteId)
	{
		this.websiteId = websiteId;
	}

	public Long getKneeSn()
	{
		return kneeSn;
	}

	public void setKneeSn(Long kneeSn)
	{
		this.kneeSn = kneeSn;
	}

	public String getCityNumber()
	{
		return cityNumber;
	}

	public void setCityNumber(String cityNumber)
	{
		this.cityNumber = cityNumber;
	}

	public Long getBnum()
	{
		return bnum;
	}

	public void setBnum(Long bnum)
	{
		this.bnum = bnum;
	}
}
