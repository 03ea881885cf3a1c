/*
 * Adds a list of AroundSite entries to BaseBean as resultContent; the setter keeps the given list
 * itself, so a null or empty list passes through unchanged.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.AroundSite;
import com.allatia.LvBingChang.entity.BaseBean;

import java.util.List;

public class AroundSiteBean extends BaseBean {
    private List<AroundSite> resultContent; // 周边站点信息列表

    public List<AroundSite> getResultContent() {
        return resultContent;
    }

    public void setResultContent(List<AroundSite> resultContent) {
        this.resultContent = resultContent;
    }
}
