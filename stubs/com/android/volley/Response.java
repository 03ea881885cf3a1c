/* Stand-in for a Volley fork (not served by any registry): the listener types a request reports to. */
package com.android.volley;

public final class Response {
    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Runs on the main thread when the request starts; isFromCache is always false (no cache). */
    public interface BeginRequestListener {
        boolean onBeginRequest(boolean isFromCache);
    }

    /** Runs on the main thread after the result or the error has been delivered. */
    public interface FinshRequestListener {
        boolean onFinshRequest();
    }
}
