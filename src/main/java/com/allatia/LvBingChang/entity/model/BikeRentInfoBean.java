/*
 * Wraps one BikeRentInfo as resultContent of a BaseBean subclass; the getter and setter pass the
 * same reference through without copying.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeRentInfo;

public class BikeRentInfoBean extends BaseBean{
    private BikeRentInfo resultContent;

    public BikeRentInfo getResultContent() {
        return resultContent;
    }

    public void setResultContent(BikeRentInfo resultContent) {
        this.resultContent = resultContent;
    }
}
