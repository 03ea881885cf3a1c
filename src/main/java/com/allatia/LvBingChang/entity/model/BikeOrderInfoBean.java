/*
 * Wraps one BikeOrderInfo as resultContent of a BaseBean subclass; the field is null until
 * setResultContent is called.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeOrderInfo;

public class BikeOrderInfoBean extends BaseBean {

    private BikeOrderInfo resultContent;

    public BikeOrderInfo getResultContent() {
        return resultContent;
    }

    public void setResultContent(BikeOrderInfo resultContent) {
        this.resultContent = resultContent;
    }
}
