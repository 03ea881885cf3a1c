/*
 * Read-only pairing of an area id with its service address.
 */
package com.allatia.LvBingChang.entity;

/**
 * 区域服务地址
 */
public class ServiceUrl {
	private String serviceUrl;
	private long areaId;

	public String getServiceUrl() {
		return serviceUrl;
	}

	public long getAreaId() {
		return areaId;
	}
}
