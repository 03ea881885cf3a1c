/*
 * Sends each user-center call as a MyGsonRequest to a fixed endpoint through the VolleyHelper
 * queue and parses the reply into a bean class. The outcome goes to onDeliverResponse, which is
 * called here but not defined in this class. Every method follows one flow. A 200 reply delivers
 * the bean. A null reply or any other result code shows a toast and delivers null, and a network
 * error shows the load-error toast and delivers null. Four methods also open a progress dialog on
 * the Activity behind the context, and the three payment calls set a 10-second, no-retry policy.
 * The class declares no fields.
 */
package com.allatia.LvBingChang.dao.user.UserImpl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.constants.AppStatus;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeBalanceBean;
import com.allatia.LvBingChang.entity.CodeBean;
import com.allatia.LvBingChang.entity.UrlBean;
import com.allatia.LvBingChang.entity.model.LoginInfoBean;
import com.allatia.LvBingChang.entity.model.MessageInfoBean;
import com.allatia.LvBingChang.entity.model.UserInfoBean;
import com.allatia.LvBingChang.entity.my.model.RechargeBean;
import com.allatia.LvBingChang.utils.MyGsonRequest;
import com.allatia.LvBingChang.utils.VolleyHelper;
import com.allatia.LvBingChang.utils.XLog;
import com.allatia.LvBingChang.widget.CustomProgressDialog;
import com.xcommon.lib.utils.ToastUtils;

import java.util.Map;

/**
 * No request passes an identifier into onDeliverResponse. A subclass with several calls in flight
 * can therefore tell replies apart only by bean type, and RechargeBean, CodeBean and BaseBean are
 * each delivered by more than one method. The subclass alone decides what the screen does with a
 * bean or with null.
 */
public abstract class UserImpl implements UserDao {
    @Override
    public void recharge(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<RechargeBean> rechargeRequest = new MyGsonRequest<RechargeBean>(
                context,
                "https://api.bikeservice.example/app/payment/recharge.jhtml",
                RechargeBean.class,
                postMap,
                new Response.Listener<RechargeBean>() {

                    @Override
                    public void onResponse(RechargeBean response) {
                        if (response != null) {
                            XLog.v("login:onResponse", response.toString());
                            // Only 200 counts as success. Any other code, for example 500, sends
                            // the server's resultMsg to a toast and delivers null, so the subclass
                            // sees the same null it gets for a network error.
                            if (response.getResultCode() == 200) {
                                // The bean is passed on unchanged and no toast is shown on
                                // success, so any success message is up to the subclass.
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
                            // A null bean carries no server message, so the toast text is looked
                            // up in AppStatus.Request_Status.reqStateMap under the key 88888888
                            // instead.
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures land here, including a timeout.
                        // Only the generic string_load_error resource is shown; no server message
                        // is available on this path.
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                },
                new Response.BeginRequestListener() {

                    @Override
                    public boolean onBeginRequest(boolean isAdd) {
                        // The cast makes an Activity context a precondition. The dialog opens as
                        // the request begins and closes in onFinshRequest, so it spans the whole
                        // call.
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },
                new Response.FinshRequestListener() {

                    @Override
                    public boolean onFinshRequest() {
                        // The dialog is closed through a static call, and this class keeps no
                        // handle to it, so the begin and finish listeners must stay paired on each
                        // request that uses them.
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        // The request gets 10000 ms and no retry, so a recharge the server is still handling is
        // never sent a second time; a timeout goes to onErrorResponse.
        rechargeRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        // Enqueueing returns at once and the outcome arrives later through the listeners, so
        // recharge itself reports nothing to its caller.
        VolleyHelper.getInstance(context).addToRequestQueue(rechargeRequest);
    }

    @Override
    public void returnBikePay(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<RechargeBean> rechargeRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/payment/submit.jhtml",
                RechargeBean.class,
                postMap,
                new Response.Listener<RechargeBean>() {

                    @Override
                    public void onResponse(RechargeBean response) {
                        if (response != null) {
                            // Logged under the tag login:onResponse, which recharge and balancePay
                            // also use, so log lines from the three calls cannot be told apart by
                            // tag.
                            XLog.v("login:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
                            ToastUtils.shortToast(context, AppStatus.Request_Status.reqStateMap.get(88888888));
                            onDeliverResponse(null);
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError goes only to the log and onDeliverResponse gets null, so
                        // a timeout and a refused connection look the same to the subclass.
                        XLog.v("onErrorResponse", error);
                        ToastUtils.shortToast(context, R.string.string_load_error);
                        onDeliverResponse(null);
                    }
                },
                new Response.BeginRequestListener() {

                    @Override
                    public boolean onBeginRequest(boolean isAdd) {
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },
                new Response.FinshRequestListener() {

                    @Override
                    public boolean onFinshRequest() {
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        // Same as recharge: 10000 ms and no retry, so a payment submit is never sent twice.
        rechargeRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        VolleyHelper.getInstance(context).addToRequestQueue(rechargeRequest);
    }

    @Override
    public void balancePay(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<RechargeBean> rechargeRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/payment/submit.jhtml",
                RechargeBean.class,
                postMap,
                new Response.Listener<RechargeBean>() {

                    @Override
                    public void onResponse(RechargeBean response) {
                        if (response != null) {
                            XLog.v("login:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                // A RechargeBean with code 200 reaches onDeliverResponse exactly
                                // as it does from recharge and returnBikePay, so the argument
                                // alone does not show which of the three produced it.
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
                },
                new Response.BeginRequestListener() {

                    @Override
                    public boolean onBeginRequest(boolean isAdd) {
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },
                new Response.FinshRequestListener() {

                    @Override
                    public boolean onFinshRequest() {
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        // The retry policy matches the other two payment calls: 10000 ms and no retry.
        rechargeRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        // The request is queued only after setRetryPolicy, so the 10000 ms, zero-retry policy is
        // in place before the request can start.
        VolleyHelper.getInstance(context).addToRequestQueue(rechargeRequest);
    }

    @Override
    public void loginByToken(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<LoginInfoBean> loginByTokenRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/member/tokenLogin.jhtml",
                LoginInfoBean.class,
                postMap,
                new Response.Listener<LoginInfoBean>() {

                    @Override
                    public void onResponse(LoginInfoBean response) {
                        if (response != null) {
                            // This tag, loginByToken:onResponse, is reused by every later method
                            // in the class.
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
                        // Network failures and server rejections both end in
                        // onDeliverResponse(null). Only the toast text differs: string_load_error
                        // here, the server's resultMsg there.
                        onDeliverResponse(null);
                    }
                });
        VolleyHelper.getInstance(context).addToRequestQueue(loginByTokenRequest);
    }

    @Override
    public void getUserDetail(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<UserInfoBean> userInfoRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/member/detail.jhtml",
                UserInfoBean.class,
                postMap,
                new Response.Listener<UserInfoBean>() {

                    @Override
                    public void onResponse(UserInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
                },
                new Response.BeginRequestListener() {

                    @Override
                    public boolean onBeginRequest(boolean isAdd) {
                        // A non-Activity context fails here when the request begins, just as it
                        // does in the payment calls.
                        CustomProgressDialog.createDialog((Activity) context, "正在加载...", true, false);
                        return false;
                    }
                },
                new Response.FinshRequestListener() {

                    @Override
                    public boolean onFinshRequest() {
                        CustomProgressDialog.stopProgressDialog();
                        return false;
                    }
                });
        VolleyHelper.getInstance(context).addToRequestQueue(userInfoRequest);
    }

    @Override
    public void getCode(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<CodeBean> customerServiceRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/common/sendMsgCode.jhtml",
                CodeBean.class,
                postMap,
                new Response.Listener<CodeBean>() {

                    @Override
                    public void onResponse(CodeBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        // Each call enqueues a new request, and nothing in this method stops a second call while
        // one is still in flight.
        VolleyHelper.getInstance(context).addToRequestQueue(customerServiceRequest);
    }

    @Override
    public void pushList(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<MessageInfoBean> messageListRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/pushmessage/pushList.jhtml",
                MessageInfoBean.class,
                postMap,
                new Response.Listener<MessageInfoBean>() {

                    @Override
                    public void onResponse(MessageInfoBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        VolleyHelper.getInstance(context).addToRequestQueue(messageListRequest);
    }

    @Override
    public void faultreReporting(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<BaseBean> feedbackRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/faultre/reporting.jhtml",
                BaseBean.class,
                postMap,
                new Response.Listener<BaseBean>() {

                    @Override
                    public void onResponse(BaseBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        VolleyHelper.getInstance(context).addToRequestQueue(feedbackRequest);
    }

    @Override
    public void getAreaUrl(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<UrlBean> areaUrlRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/bikeService/area.jhtml",
                UrlBean.class,
                postMap,
                new Response.Listener<UrlBean>() {

                    @Override
                    public void onResponse(UrlBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        VolleyHelper.getInstance(context).addToRequestQueue(areaUrlRequest);
    }

    @Override
    public void BindBikeCard(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<BikeBalanceBean> bindBikeCardRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/member/bindBikeCard.jhtml",
                BikeBalanceBean.class,
                postMap,
                new Response.Listener<BikeBalanceBean>() {

                    @Override
                    public void onResponse(BikeBalanceBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        VolleyHelper.getInstance(context).addToRequestQueue(bindBikeCardRequest);
    }

    @Override
    public void getMyBikeCard(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<CodeBean> codeRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/common/bindInfo.jhtml",
                CodeBean.class,
                postMap,
                new Response.Listener<CodeBean>() {

                    @Override
                    public void onResponse(CodeBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        VolleyHelper.getInstance(context).addToRequestQueue(codeRequest);
    }

    @Override
    public void uPushInit(final Context context, final Map<String, String> postMap) {
        MyGsonRequest<BaseBean> uPushInitRequest = new MyGsonRequest<>(
                context,
                "https://api.bikeservice.example/app/member/uPushInit.jhtml",
                BaseBean.class,
                postMap,
                new Response.Listener<BaseBean>() {

                    @Override
                    public void onResponse(BaseBean response) {
                        if (response != null) {
                            XLog.v("loginByToken:onResponse", response.toString());
                            if (response.getResultCode() == 200) {
                                onDeliverResponse(response);
                            } else {
                                ToastUtils.shortToast(context, response.getResultMsg());
                                onDeliverResponse(null);
                            }
                        } else {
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
        // As in every method here, control returns right after enqueueing, and the subclass learns
        // the result only through onDeliverResponse.
        VolleyHelper.getInstance(context).addToRequestQueue(uPushInitRequest);
    }
}
