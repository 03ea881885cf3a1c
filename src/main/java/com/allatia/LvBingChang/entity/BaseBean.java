/*
 * Holds the result code and message that response classes share by extending it.
 */
package com.allatia.LvBingChang.entity;

/**
 * 所有接口返回对象的基类
 */
public class BaseBean {
	private int resultCode;
	private String resultMsg;

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}
}
