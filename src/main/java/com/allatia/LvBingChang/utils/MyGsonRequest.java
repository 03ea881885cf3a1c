package com.allatia.LvBingChang.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs params as a form and parses the reply with Gson into clazz. A reply that does not parse
 * reaches the listener as null; network and HTTP errors go to the error listener. The begin and
 * finish listeners (optional) run on the main thread when the request starts and after delivery.
 */
public class MyGsonRequest<T> extends Request<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;
    private final Response.BeginRequestListener beginListener;
    private final Response.FinshRequestListener finshListener;

    public MyGsonRequest(Context context, String url, Class<T> clazz, Map<String, String> params,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(context, url, clazz, params, listener, errorListener, null, null);
    }

    public MyGsonRequest(Context context, String url, Class<T> clazz, Map<String, String> params,
            Response.Listener<T> listener, Response.ErrorListener errorListener,
            Response.BeginRequestListener beginListener, Response.FinshRequestListener finshListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
        this.beginListener = beginListener;
        this.finshListener = finshListener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected T parseNetworkResponse(byte[] data) {
        try {
            return GSON.fromJson(new String(data, StandardCharsets.UTF_8), clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected void onBegin() {
        if (beginListener != null) {
            beginListener.onBeginRequest(false);
        }
    }

    @Override
    protected void onFinish() {
        if (finshListener != null) {
            finshListener.onFinshRequest();
        }
    }
}
