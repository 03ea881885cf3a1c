/*
 * Pairs a menu title with an int resource id. Both are plain settable values with no checks.
 */
package com.allatia.LvBingChang.entity;

/**
 * 首页菜单项
 */
public class HomeData {
	private String title;
	private int resouceId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getResouceId() {
		return resouceId;
	}

	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}
}
