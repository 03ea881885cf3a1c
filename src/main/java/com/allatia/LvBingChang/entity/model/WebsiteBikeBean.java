/*
 * Holds a list of WebsiteBike records as resultContent of a BaseBean subclass; the setter keeps
 * the given list, so a null or empty list passes straight through.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.WebsiteBike;

import java.util.List;

public class WebsiteBikeBean extends BaseBean{
    private List<WebsiteBike> resultContent;

    public List<WebsiteBike> getResultContent()
    {
        return resultContent;
    }

    public void setResultContent(List<WebsiteBike> resultContent)
    {
        this.resultContent = resultContent;
    }
}
