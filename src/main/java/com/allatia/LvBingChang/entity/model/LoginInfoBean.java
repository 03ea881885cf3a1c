/*
 * Wraps one LoginInfo as resultContent of a BaseBean subclass; the field starts null and changes
 * only through setResultContent.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.LoginInfo;

public class LoginInfoBean extends BaseBean {
    private LoginInfo resultContent;

    public LoginInfo getResultContent() {
        return resultContent;
    }

    public void setResultContent(LoginInfo resultContent) {
        this.resultContent = resultContent;
    }
}
