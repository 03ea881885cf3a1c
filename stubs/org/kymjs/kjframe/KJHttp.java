/* Stand-in for KJFrameForAndroid (not served by any registry): form POST with HttpURLConnection on a
 * worker thread, callbacks on the main thread. */
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.util.TreeMap;
import java.util.Map;

import standin.ServerSetting;

public class KJHttp {
    private static final int TIMEOUT_MS = 10000;

    /** No cache here: useCache is ignored. An HTTP error status is reported as errorNo, others as -1. */
    public void post(final String url, final HttpParams params, boolean useCache, final HttpCallBack callBack) {
        ServerSetting.inBackground(() -> {
            final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            try {
                final byte[] body = ServerSetting.request(url, params.getUrlParams(), TIMEOUT_MS, 0, 0f, headers);
                ServerSetting.onMain(() -> callBack.onSuccess(headers, body));
            } catch (Exception e) {
                final int errorNo = e instanceof ServerSetting.HttpStatusException
                        ? ((ServerSetting.HttpStatusException) e).status : -1;
                ServerSetting.onMain(() -> callBack.onFailure(errorNo, String.valueOf(e.getMessage())));
            }
        });
    }
}
