/* Stand-in for the Alipay payment SDK (not served by any registry): there is no wallet here, so
 * every payment answers "cancelled" (6001). Only a test in this package may set paidForTests. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Result in the SDK's form resultStatus={..};memo={..};result={..}; 9000 means paid. */
    public String pay(String orderInfo) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }

    public String getVersion() {
        return "stand-in";
    }
}
