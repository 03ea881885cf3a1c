package com.allatia.LvBingChang.dao;

import com.allatia.LvBingChang.entity.BaseBean;

/**
 * ServiceImpl calls this with null whenever a request fails or is rejected.
 */
public interface ResponseDao {

    /**
     * Dispatches a response from the server.
     *   统一 返回基类
     */
    void onDeliverResponse(BaseBean response);


}
