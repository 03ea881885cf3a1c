/* Stand-in for a Volley fork (not served by any registry): timeout and retries of a request. */
package com.android.volley;

public class DefaultRetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    final int timeoutMs;
    final int maxRetries;
    final float backoffMult;

    /** A timed-out attempt is retried maxRetries times, each with the timeout grown by timeout * backoffMult. */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        timeoutMs = initialTimeoutMs;
        maxRetries = maxNumRetries;
        backoffMult = backoffMultiplier;
    }
}
