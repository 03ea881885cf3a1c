/* Stand-in for a Volley fork (not served by any registry): a failed request (network or HTTP status). */
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
