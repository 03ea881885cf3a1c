/* Stand-in for the Umeng push SDK (not served by any registry): base of the app's service that
 * receives custom messages (PushAgent.deliver calls onMessage). */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    /** The message JSON is the intent's BaseConstants.MESSAGE_BODY extra. */
    protected void onMessage(Context context, Intent intent) {
    }
}
