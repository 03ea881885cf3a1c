/*
 * Receives push message bodies, parses each into a UMessage, and opens NotifyActivity with the
 * message's extra key-value pairs when they carry a non-empty sn. The extras are wrapped in
 * SerializableMap so the whole map fits into one Intent extra. Malformed JSON is only logged and
 * the message is ignored.
 */
package com.allatia.LvBingChang.Service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allatia.LvBingChang.NotifyActivity;
import com.allatia.LvBingChang.entity.notify.SerializableMap;
import com.allatia.LvBingChang.utils.LogUtil;
import com.umeng.message.BaseConstants;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 友盟自定义消息: 还车工单(sn, status 在 extra 里)打开还车页面
 */
public class MyPushIntentService extends UmengBaseIntentService {
    private static final String TAG = MyPushIntentService.class.getSimpleName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra(BaseConstants.MESSAGE_BODY);
            LogUtil.i(TAG, "message=" + message);
            UMessage msg = new UMessage(new JSONObject(message));
            Map<String, String> order = msg.extra;
            // Messages with no extras, or with no sn, are dropped silently, so no screen opens for
            // them.
            if (order == null || TextUtils.isEmpty(order.get("sn"))) {
                return;
            }
            SerializableMap mSerializableMap = new SerializableMap();
            mSerializableMap.setMap(order);
            Intent mIntent = new Intent(context, NotifyActivity.class);
            // This flag is needed because the start comes from a service context, which has no
            // activity task of its own.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("mSerializableMap", mSerializableMap);
            context.startActivity(mIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
