/* Stand-in for the WeChat open SDK (not served by any registry): there is no WeChat app here, so
 * a PayReq comes straight back, as WeChat would return, to <package>.wxapi.WXPayEntryActivity
 * (single top) whose handleIntent then answers "cancelled" (-2). Only a test in this package
 * may set paidForTests. */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

public class WXAPIFactory {
    static boolean paidForTests;
    private static final String EXTRA_TRANSACTION = "_wxapi_resp_transaction";
    /** Answers of the requests sent, by transaction: an intent answers only for one of them. */
    private static final Map<String, Integer> ANSWERS = new HashMap<String, Integer>();
    private static int sent;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq) || TextUtils.isEmpty(((PayReq) req).prepayId)) {
                    return false;
                }
                synchronized (ANSWERS) {
                    if (req.transaction == null) {
                        req.transaction = "pay" + (++sent);
                    }
                    ANSWERS.put(req.transaction, paidForTests ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                }
                Intent back = new Intent();
                back.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                back.putExtra(EXTRA_TRANSACTION, req.transaction);
                back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(back);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Integer code;
                synchronized (ANSWERS) {
                    code = intent == null ? null : ANSWERS.remove(intent.getStringExtra(EXTRA_TRANSACTION));
                }
                if (code == null) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = code;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
