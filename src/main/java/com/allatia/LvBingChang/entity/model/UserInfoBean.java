/*
 * Wraps one UserBean as resultContent of a BaseBean subclass; the getter and setter share the same
 * reference, which starts null.
 */
package com.allatia.LvBingChang.entity.model;

import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.UserBean;

public class UserInfoBean extends BaseBean {
    private UserBean resultContent;

    public UserBean getResultContent() {
        return resultContent;
    }

    public void setResultContent(UserBean resultContent) {
        this.resultContent = resultContent;
    }
}
