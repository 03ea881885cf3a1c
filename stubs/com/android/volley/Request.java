/* Stand-in for a Volley fork (not served by any registry): one HTTP request, run by a RequestQueue. */
package com.android.volley;

import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int POST = 1;
    }

    final String url;
    private final Response.ErrorListener errorListener;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** The form fields of a POST (sent as application/x-www-form-urlencoded, UTF-8). */
    protected Map<String, String> getParams() {
        return null;
    }

    /** Worker thread: the body of a 2xx reply to the result. */
    protected abstract T parseNetworkResponse(byte[] data);

    /** Main thread. */
    protected abstract void deliverResponse(T response);

    /** Main thread. */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /** Main thread, when the request starts. */
    protected void onBegin() {
    }

    /** Main thread, after deliverResponse or deliverError. */
    protected void onFinish() {
    }
}
