/* Stand-in for a Volley fork (not served by any registry): runs requests with HttpURLConnection on
 * worker threads and delivers on the main thread. */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

import standin.ServerSetting;

public class RequestQueue {
    /**
     * Starts the request at once, while real Volley only dispatches after start() and may answer
     * from its cache.
     */
    public <T> Request<T> add(final Request<T> request) {
        ServerSetting.onMain(request::onBegin);
        ServerSetting.inBackground(() -> {
            T result = null;
            VolleyError error = null;
            try {
                Map<String, String> form = request.getParams();
                if (form == null) {
                    form = Collections.emptyMap();
                }
                DefaultRetryPolicy p = request.retryPolicy;
                result = request.parseNetworkResponse(ServerSetting.request(request.url, form,
                        p.timeoutMs, p.maxRetries, p.backoffMult, null));
            } catch (Exception e) {
                error = new VolleyError(e);
            }
            final T r = result;
            final VolleyError err = error;
            ServerSetting.onMain(() -> {
                try {
                    if (err == null) {
                        request.deliverResponse(r);
                    } else {
                        request.deliverError(err);
                    }
                } finally {
                    request.onFinish();
                }
            });
        });
        return request;
    }
}
