/* Stand-in for KJFrameForAndroid (not served by any registry): what KJHttp reports, on the main thread. */
package org.kymjs.kjframe.http;

import java.util.Map;

public abstract class HttpCallBack {
    public void onSuccess(Map<String, String> headers, byte[] t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
