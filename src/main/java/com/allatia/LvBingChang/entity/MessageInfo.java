/*
 * Read-only push message record with a type, its content and a timestamp in milliseconds.
 */
package com.allatia.LvBingChang.entity;

/**
 * 推送消息
 */
public class MessageInfo {
	private String type;
	private long time;// 毫秒
	private String content;

	public String getType() {
		return type;
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
