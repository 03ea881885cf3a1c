/*
 * Holds a list of Website entries as resultContent of a BaseBean subclass, keeping the caller's
 * list itself rather than a copy.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.Website;

import java.util.List;

/**
 * 网点页的bean
 */
public class WebsiteBean extends BaseBean {

	private List<Website> resultContent;

	public List<Website> getResultContent() {
		return resultContent;
	}

	public void setResultContent(List<Website> resultContent) {
		this.resultContent = resultContent;
	}
}
