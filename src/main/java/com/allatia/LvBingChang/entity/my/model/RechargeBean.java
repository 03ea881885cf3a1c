/*
 * Response wrapper that adds a Recharge payload, held in resultContent, to the fields inherited
 * from BaseBean, with plain accessors and no logic.
 */
package com.allatia.LvBingChang.entity.my.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.my.Recharge;

/**
 * 充值实体
 */

public class RechargeBean extends BaseBean {
    private Recharge resultContent;

    public Recharge getResultContent() {
        return resultContent;
    }

    public void setResultContent(Recharge resultContent) {
        this.resultContent = resultContent;
    }
}
