/* Stand-in for the Umeng push SDK (not served by any registry): registering makes one device
 * token kept in SharedPreferences; deliver() hands a message body to the app's intent service
 * the way the push server's message would reach it. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    static final String PREFS = "umeng_push_standin";
    static final String KEY_TOKEN = "device_token";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_SERVICE = "intent_service";

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Sound, check and debug settings of the real SDK change nothing here. */
    public void setPushCheck(boolean check) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setDebugMode(boolean debug) {
    }

    /** App start statistics: nothing to report without the push server. */
    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        prefs(context).edit().putString(KEY_SERVICE, serviceClass.getName()).apply();
    }

    /** Makes the device token once, then calls back on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, "");
        if (token.isEmpty()) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
        }
        prefs.edit().putString(KEY_TOKEN, token).putBoolean(KEY_ENABLED, true).apply();
        final String registrationId = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registrationId);
                }
            });
        }
    }

    public boolean isEnabled() {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public boolean isRegistered() {
        return !getRegistrationId().isEmpty();
    }

    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(context);
    }

    /**
     * What the push server does for a custom message: runs onMessage of the service given to
     * setPushIntentServiceClass with the message JSON under BaseConstants.MESSAGE_BODY.
     * Returns false when push is not enabled or no service is set (the message is dropped).
     */
    public static boolean deliver(Context context, String messageBody) {
        SharedPreferences prefs = prefs(context);
        String name = prefs.getString(KEY_SERVICE, null);
        if (name == null || !prefs.getBoolean(KEY_ENABLED, false)) {
            return false;
        }
        try {
            Class<?> serviceClass = Class.forName(name);
            UmengBaseIntentService service = (UmengBaseIntentService) serviceClass.getDeclaredConstructor().newInstance();
            Intent intent = new Intent(context, serviceClass);
            intent.putExtra(BaseConstants.MESSAGE_BODY, messageBody);
            service.onMessage(context.getApplicationContext(), intent);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("push service " + name, e);
        }
    }
}
