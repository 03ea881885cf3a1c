/*
 * Declares the user-center requests; each takes a Context and a map of request parameters and
 * returns nothing. Results arrive later through onDeliverResponse, which the abstract UserImpl
 * calls but does not define, so a concrete subclass receives them.
 */
package com.allatia.LvBingChang.dao.user.UserImpl;

import android.content.Context;

import com.allatia.LvBingChang.dao.ResponseDao;

import java.util.Map;

/**
 * 个人中心Dao层
 */
public interface UserDao extends ResponseDao {
    /**
     * Recharge and both payment methods deliver the same RechargeBean type in UserImpl.
     */
    void recharge(Context context, Map<String, String> postMap);
    void returnBikePay(Context context, Map<String, String> postMap);
    void balancePay(Context context, Map<String, String> postMap);
    void loginByToken(Context context, Map<String, String> postMap);
    void getUserDetail(Context context, Map<String, String> postMap);
    void getCode(Context context, Map<String, String> postMap);
    void pushList(Context context, Map<String, String> postMap);
    void faultreReporting(Context context, Map<String, String> postMap);
    void getAreaUrl(Context context, Map<String, String> postMap);
    void BindBikeCard(Context context, Map<String, String> postMap);
    void getMyBikeCard(Context context, Map<String, String> postMap);
    void uPushInit(Context context, Map<String, String> postMap);
}
