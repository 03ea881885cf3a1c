/*
 * Sends service-point queries through Volley and reports each outcome through onDeliverResponse,
 * which this class leaves abstract for a subclass to supply. Each method builds a MyGsonRequest
 * bound to one AppUrl.Api endpoint and bean type, attaches a success and an error listener, and
 * queues it through VolleyHelper. A result code of 200 passes the parsed bean on. A different
 * code, a null body or a network error shows a toast and passes null instead, so in the shown code
 * every failure reaches the caller as null. Only aroundSite replaces the default retry policy.
 */
package com.allatia.LvBingChang.dao.Service.ServiceImpl;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allatia.LvBingChang.Contact.AppUrl;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.constants.AppStatus;
import com.allatia.LvBingChang.dao.Service.ServiceDao;
import com.allatia.LvBingChang.entity.BikeBalanceBean;
import com.allatia.LvBingChang.entity.model.WebsiteBean;
import com.allatia.LvBingChang.entity.model.WebsiteBikeBean;
import com.allatia.LvBingChang.utils.MyGsonRequest;
import com.allatia.LvBingChang.utils.VolleyHelper;
import com.allatia.LvBingChang.utils.XLog;
import com.xcommon.lib.utils.ToastUtils;

import java.util.Map;

/**
 * Abstract because onDeliverResponse is not implemented here; the subclass decides what a
 * delivered bean or null means for its screen.
 */
public abstract class ServiceImpl implements ServiceDao {


    @Override//个人骑车余额
    public void getMemberBalance(final Context context, Map<String, String> params) {
        // The context is final because the anonymous listeners capture it for their toasts; the
        // reply is parsed as BikeBalanceBean.
        MyGsonRequest<BikeBalanceBean> gsonObjRequest = new MyGsonRequest<>(context, AppUrl.Api.MEMBER_BIKE_BALANCE, BikeBalanceBean.class, params, new Response.Listener<BikeBalanceBean>() {
            @Override
            public void onResponse(BikeBalanceBean response) {
                // A null bean counts as a failed request, not as success.
                if (response!=null){
                    XLog.v("loginByToken:onResponse",response.toString());
                    // Only code 200 is success; any other code, for example 500, shows the
                    // server's resultMsg and delivers null.
                    if (response.getResultCode()==200){//请求成功
                        onDeliverResponse(response);
                    }else {
                        ToastUtils.shortToast(context, response.getResultMsg());
                        onDeliverResponse(null);
                    }
                }else {
                    // With no bean there is no server message, so the toast text comes from the
                    // request status map under a fixed key.
                    ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                    onDeliverResponse(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for Volley failures such as timeouts or HTTP errors; the user sees the
                // generic load-error string, and the caller still gets one onDeliverResponse call,
                // with null.
                XLog.v("onErrorResponse", error);
                ToastUtils.shortToast(context, R.string.string_load_error);
                onDeliverResponse(null);
            }
        });
        // Nothing is sent until the request is queued here; the listeners above run when it
        // completes.
        VolleyHelper.getInstance(context).addToRequestQueue(gsonObjRequest);

    }


    //查询完整信息

    @Override
    public void getSiteInfomation(final Context context,Map<String,String> params){
        // Same flow as getMemberBalance, against BIKE_SITEINFOMATION, with the reply parsed as
        // WebsiteBean.
        MyGsonRequest<WebsiteBean> gsonObjRequest = new MyGsonRequest<>(context, AppUrl.Api.BIKE_SITEINFOMATION, WebsiteBean.class, params, new Response.Listener<WebsiteBean>() {
            @Override
            public void onResponse(WebsiteBean response) {
                if (response!=null){
                    XLog.v("loginByToken:onResponse",response.toString());
                    if (response.getResultCode()==200){//请求成功
                        onDeliverResponse(response);
                    }else {
                        ToastUtils.shortToast(context, response.getResultMsg());
                        onDeliverResponse(null);
                    }
                }else {
                    ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                    onDeliverResponse(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                XLog.v("onErrorResponse", error);
                ToastUtils.shortToast(context, R.string.string_load_error);
                onDeliverResponse(null);
            }
        });
        VolleyHelper.getInstance(context).addToRequestQueue(gsonObjRequest);
    }

    @Override//查询小范围内信息
    public void getSiteInfo(final Context context,Map<String,String> params){
        // Same handling, but the delivered object is a WebsiteBikeBean rather than a WebsiteBean,
        // which matters to a subclass that tells results apart by class.
        MyGsonRequest<WebsiteBikeBean> gsonObjRequest = new MyGsonRequest<>(context, AppUrl.Api.SITEINFO, WebsiteBikeBean.class, params, new Response.Listener<WebsiteBikeBean>() {
            @Override
            public void onResponse(WebsiteBikeBean response) {
                if (response!=null){
                    XLog.v("loginByToken:onResponse",response.toString());
                    if (response.getResultCode()==200){//请求成功
                        onDeliverResponse(response);
                    }else {
                        ToastUtils.shortToast(context, response.getResultMsg());
                        onDeliverResponse(null);
                    }
                }else {
                    ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                    onDeliverResponse(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                XLog.v("onErrorResponse", error);
                ToastUtils.shortToast(context, R.string.string_load_error);
                onDeliverResponse(null);
            }
        });
        VolleyHelper.getInstance(context).addToRequestQueue(gsonObjRequest);
    }





    @Override
    public void aroundSite(final Context context,Map<String,String> params) {
        // Delivers a WebsiteBean just like getSiteInfomation, so a subclass receiving both cannot
        // tell them apart by type alone.
        MyGsonRequest<WebsiteBean> gsonObjRequest = new MyGsonRequest<>(context, AppUrl.Api.MEMBER_BIKE_AROUNDSITE, WebsiteBean.class, params, new Response.Listener<WebsiteBean>() {
            @Override
            public void onResponse(WebsiteBean response) {
                if (response!=null){
                    XLog.v("loginByToken:onResponse",response.toString());
                    if (response.getResultCode()==200){//请求成功
                        onDeliverResponse(response);
                    }else {
                        ToastUtils.shortToast(context, response.getResultMsg());
                        onDeliverResponse(null);
                    }
                }else {
                    ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                    onDeliverResponse(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                XLog.v("onErrorResponse", error);
                ToastUtils.shortToast(context, R.string.string_load_error);
                onDeliverResponse(null);
            }
        });
        // 10 * 1000 sets a 10000 ms timeout, 1 allows one retry, and backoff multiplier 1 makes
        // the retry's timeout 10000 + 10000 × 1 = 20000 ms, so a silent server can hold the
        // request about 30 s before the error listener fires.
        gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10*1000,1,1f));
        VolleyHelper.getInstance(context).addToRequestQueue(gsonObjRequest);
    }
}
