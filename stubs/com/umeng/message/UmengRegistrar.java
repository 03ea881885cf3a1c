/* Stand-in for the Umeng push SDK (not served by any registry): the device token PushAgent kept. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    /** "" until PushAgent.enable has registered the device. */
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.KEY_TOKEN, "");
    }
}
