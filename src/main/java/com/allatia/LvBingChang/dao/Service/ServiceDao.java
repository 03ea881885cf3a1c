/*
 * Declares four service-point queries, each taking a Context and a string map of request
 * parameters, whose results implementations hand back through the inherited onDeliverResponse.
 */
package com.allatia.LvBingChang.dao.Service;

import android.content.Context;

import com.allatia.LvBingChang.dao.ResponseDao;

import java.util.Map;

/**
 * 服务点接口
 */
public interface ServiceDao extends ResponseDao{

    void getMemberBalance(Context context, Map<String, String> params);//个人租车余额

    void getSiteInfomation(Context context, Map<String,String > params);

    void getSiteInfo(Context context,Map<String,String > params);

    void aroundSite(Context context,Map<String,String > params);
}
