/*
 * Adds a String resultContent to BaseBean; only a getter is declared.
 */
package com.allatia.LvBingChang.entity;

public class CodeBean extends BaseBean {
	private String resultContent;

	public String getResultContent() {
		return resultContent;
	}

}
