/*
 * Sends bike-order requests (scanning a code, reserving, cancelling, returning, order details and
 * rental lists) to a remote server over Volley and reports each outcome through onDeliverResponse.
 * Every method builds a MyGsonRequest for one fixed endpoint, using the caller's params and a bean
 * class that the JSON reply is parsed into. It then attaches a 10000 ms retry policy and queues
 * the request on the shared VolleyHelper queue. Replies are filtered by result code: accepted
 * codes pass the bean on, and anything else shows a toast and passes null. The calls return at
 * once and results arrive later in the listeners, so callers must wait for onDeliverResponse.
 * Three methods also show a progress dialog through begin and finish listeners, which requires the
 * context to be an Activity.
 */
package com.allatia.LvBingChang.dao.bikeOrder.bikeOrderImpl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.constants.AppStatus;
import com.allatia.LvBingChang.dao.bikeOrder.BikeOrderDao;
import com.allatia.LvBingChang.entity.model.BikeOrderInfoBean;
import com.allatia.LvBingChang.entity.model.BikeRentInfoBean;
import com.allatia.LvBingChang.entity.model.ReturnBikeInfoBean;
import com.allatia.LvBingChang.utils.MyGsonRequest;
import com.allatia.LvBingChang.utils.VolleyHelper;
import com.allatia.LvBingChang.utils.XLog;
import com.allatia.LvBingChang.widget.CustomProgressDialog;
import com.xcommon.lib.utils.ToastUtils;

import java.util.Map;

/**
 * Every success and every failure of every method funnels into the single onDeliverResponse
 * callback. Failures always arrive as null, so a receiver with several requests in flight gets
 * nothing in that argument saying which request failed.
 */
public abstract class BikeOrderImpl implements BikeOrderDao {

    /**
     * Scan-code request parsed into BikeOrderInfoBean. Unlike sconCodeReservation, it accepts
     * result code 100 as well as 200. The context is final because the anonymous listeners below
     * capture it for their toasts.
     */
    @Override
    public void sconCode(final Context context,Map<String, String> params) {

        // The URL is fixed for this method and params are handed to MyGsonRequest as given, so
        // every field the endpoint needs must already be in the map.
        MyGsonRequest<BikeOrderInfoBean> request = new MyGsonRequest<BikeOrderInfoBean>(context, "http://bikeapp.example/app/bikeOrder/sconCode.jhtml",
                BikeOrderInfoBean.class,
                params,
                new Response.Listener<BikeOrderInfoBean>() {
                    @Override
                    public void onResponse(BikeOrderInfoBean response) {
                        // A null bean is treated as a failure. The toast shows the text stored in
                        // AppStatus.Request_Status.reqStateMap under key 88888888, and null is
                        // delivered so the receiver still gets a callback.
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            // Both 200 and 100 forward the bean unchanged, so the receiver must
                            // check getResultCode itself if it needs to tell them apart. For a
                            // code such as 500, the server's result message is toasted and null is
                            // delivered instead.
                            if (response.getResultCode() == 200  ||
                                    response.getResultCode() == 100){
                                onDeliverResponse(response);
                            } else {
                                // The toast comes before delivery, so the user sees the server's
                                // reason even if the receiver does nothing with null.
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    // Network errors, and timeouts once the retry is used up, land here. The error
                    // is logged, the generic load-error string resource is toasted and null is
                    // delivered. The receiver therefore sees the same null as for a rejected
                    // result code.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                });
        // DefaultRetryPolicy starts with a 10000 ms timeout. With Volley's default of one retry
        // and a backoff multiplier of 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000
        // ms, so an unresponsive server is reported after about 30 seconds in total.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Queuing comes last so the retry policy is already set before Volley can dispatch the
        // request. The method returns immediately and the listeners run later.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }


    /**
     * Reservation variant of the scan-code call, with the same bean and the same handling. Only
     * result code 200 counts as success here, so a 100 that sconCode would forward is toasted and
     * delivered as null.
     */
    @Override
    public void sconCodeReservation(final Context context, Map<String, String> params) {
        MyGsonRequest<BikeOrderInfoBean> request = new MyGsonRequest<BikeOrderInfoBean>(context,
                "http://bikeapp.example/app/bikeOrder/sconCodeReservation.jhtml",
                BikeOrderInfoBean.class,
                params,
                new Response.Listener<BikeOrderInfoBean>() {
                    @Override
                    public void onResponse(BikeOrderInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200  ){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                });
        // Each method builds its own policy object, so changing the timeout in one method leaves
        // the others as they are.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Reservation request parsed into BikeRentInfoBean. It is the most permissive method here,
     * forwarding the bean for result codes 200, 100 and 300.
     */
    @Override
    public void reservation(final Context context, Map<String, String> params) {
        MyGsonRequest<BikeRentInfoBean> request = new MyGsonRequest<BikeRentInfoBean>(context,
                "http://bikeapp.example/app/bikeOrder/reservation.jhtml",
                BikeRentInfoBean.class,
                params,
                new Response.Listener<BikeRentInfoBean>() {
                    @Override
                    public void onResponse(BikeRentInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            // Code 300 passes the bean through without any toast, so any message
                            // for that case is up to the receiver. Only codes outside these three
                            // produce the server-message toast.
                            if (response.getResultCode() == 200||
                                    response.getResultCode() == 100||
                                    response.getResultCode()==300){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Cancel request on the bikeOrder path. Its reply is parsed as BikeRentInfoBean and accepted
     * only on result code 200.
     */
    @Override
    public void cancel(final Context context, Map<String, String> params) {

        MyGsonRequest<BikeRentInfoBean> request = new MyGsonRequest<BikeRentInfoBean>(context,
                "http://bikeapp.example/app/bikeOrder/cancel.jhtml",
                BikeRentInfoBean.class,
                params,
                new Response.Listener<BikeRentInfoBean>() {
                    @Override
                    public void onResponse(BikeRentInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200 ){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Return-bike request on the bikeRental path rather than bikeOrder, parsed into
     * ReturnBikeInfoBean. Unlike the methods above, it passes two extra listeners to MyGsonRequest
     * that show and stop a progress dialog.
     */
    @Override
    public void bikeReturnInfo(final Context context, Map<String, String> params) {

        MyGsonRequest<ReturnBikeInfoBean> request = new MyGsonRequest<ReturnBikeInfoBean>(context,
                "http://bikeapp.example/app/bikeRental/bikereturn.jhtml",
                ReturnBikeInfoBean.class,
                params,
                new Response.Listener<ReturnBikeInfoBean>() {
                    @Override
                    public void onResponse(ReturnBikeInfoBean response) {
                        // The result handling matches cancel: only 200 forwards the bean, and
                        // every other outcome toasts and delivers null.
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200  ){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                },new Response.BeginRequestListener(){
                    // Casts context to Activity, so calling this method with a non-Activity
                    // context throws ClassCastException when this listener runs. The dialog
                    // carries a loading message, and the two boolean flags are passed to
                    // CustomProgressDialog as given.
                    @Override
                    public boolean onBeginRequest(boolean isFromCache) {
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },new Response.FinshRequestListener(){
                    // stopProgressDialog takes no argument, so which dialog it closes is decided
                    // inside CustomProgressDialog and not here.
                    @Override
                    public boolean onFinshRequest( ) {
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Order-detail request parsed into BikeOrderInfoBean. It shows the same progress dialog as
     * bikeReturnInfo, so it has the same Activity requirement for its context.
     */
    @Override
    public void bikeOrderInfo(final Context context, Map<String, String> params) {
        MyGsonRequest<BikeOrderInfoBean> request = new MyGsonRequest<BikeOrderInfoBean>(context,
                "http://bikeapp.example/app/bikeOrder/info.jhtml",
                BikeOrderInfoBean.class,
                params,
                new Response.Listener<BikeOrderInfoBean>() {
                    @Override
                    public void onResponse(BikeOrderInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            // Only 200 is accepted here, unlike sconCode, which returns the same
                            // bean type but also accepts 100.
                            if (response.getResultCode() == 200  ){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                },new Response.BeginRequestListener(){
                    @Override
                    public boolean onBeginRequest(boolean isFromCache) {
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },new Response.FinshRequestListener(){
                    @Override
                    public boolean onFinshRequest( ) {
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Requests the same info.jhtml endpoint as bikeOrderInfo but parses the reply into
     * BikeRentInfoBean, so the caller picks the bean shape by picking the method. Result handling
     * and the progress dialog match bikeOrderInfo.
     */
    @Override
    public void bikeRentOrderInfo(final Context context, Map<String, String> params) {
        MyGsonRequest<BikeRentInfoBean> request = new MyGsonRequest<BikeRentInfoBean>(context,
                "http://bikeapp.example/app/bikeOrder/info.jhtml",
                BikeRentInfoBean.class,
                params,
                new Response.Listener<BikeRentInfoBean>() {
                    @Override
                    public void onResponse(BikeRentInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200  ){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                },new Response.BeginRequestListener(){
                    @Override
                    public boolean onBeginRequest(boolean isFromCache) {
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },new Response.FinshRequestListener(){
                    @Override
                    public boolean onFinshRequest( ) {
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Rental-list request whose URL sits under the mobile path rather than the app path used by
     * the other methods. It shows no progress dialog, and only result code 200 delivers the bean.
     */
    @Override
    public void getRentList(final Context context, Map<String, String> params) {
        MyGsonRequest<BikeRentInfoBean> request = new MyGsonRequest<BikeRentInfoBean>(context,
                "http://bikeapp.example/mobile/bikeOrder/pageList.jhtml",
                BikeRentInfoBean.class,
                params,
                new Response.Listener<BikeRentInfoBean>() {
                    @Override
                    public void onResponse(BikeRentInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200  ){
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context,response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        }else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                });
        // Same 10000 ms timeout and default retry settings as every other request in this class.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Nothing follows the enqueue, so the method returns before any reply exists. The rental
        // list is available only inside onDeliverResponse.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }
}
