/*
 * Adds a ServiceUrl payload, resultContent, to BaseBean through a plain getter and setter.
 */
package com.allatia.LvBingChang.entity;

/**
 * 服务地址实体返回对象
 */
public class UrlBean extends BaseBean {
	
	private ServiceUrl resultContent;

	public ServiceUrl getResultContent() {
		return resultContent;
	}

	public void setResultContent(ServiceUrl resultContent) {
		this.resultContent = resultContent;
	}
}
