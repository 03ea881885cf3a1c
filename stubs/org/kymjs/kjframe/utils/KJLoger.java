/* Stand-in for KJFrameForAndroid (not served by any registry): debug logging. */
package org.kymjs.kjframe.utils;

import android.util.Log;

public final class KJLoger {
    private KJLoger() {
    }

    public static void debug(String msg) {
        Log.d("KJLoger", msg);
    }
}
