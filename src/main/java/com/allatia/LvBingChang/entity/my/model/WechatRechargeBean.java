/*
 * Response wrapper that adds a WechatRecharge payload, held in resultContent, to the fields
 * inherited from BaseBean, with plain accessors and no logic.
 */
package com.allatia.LvBingChang.entity.my.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.my.WechatRecharge;

/**
 * 微信充值实体
 */

public class WechatRechargeBean extends BaseBean {
    private WechatRecharge resultContent;

    public WechatRecharge getResultContent() {
        return resultContent;
    }

    public void setResultContent(WechatRecharge resultContent) {
        this.resultContent = resultContent;
    }
}
