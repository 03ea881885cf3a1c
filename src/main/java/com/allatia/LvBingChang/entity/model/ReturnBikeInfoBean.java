/*
 * Wraps one ReturnBikeInfo from the notify package as resultContent of a BaseBean subclass, set
 * and read through a plain accessor pair.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.notify.ReturnBikeInfo;

public class ReturnBikeInfoBean extends BaseBean {

    private ReturnBikeInfo resultContent;

    public ReturnBikeInfo getResultContent() {
        return resultContent;
    }

    public void setResultContent(ReturnBikeInfo resultContent) {
        this.resultContent = resultContent;
    }
}
