/*
 * Adds a list of MessageInfo entries to BaseBean. The field is named resultContents, but its
 * accessors are getResultContent and setResultContent.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.MessageInfo;

import java.util.List;

public class MessageInfoBean extends BaseBean {

    private List<MessageInfo> resultContents;

    public List<MessageInfo> getResultContent() {
        return resultContents;
    }

    public void setResultContent(List<MessageInfo> resultContents) {
        this.resultContents = resultContents;
    }
}
