/* Stand-in helper (not a library): the one HTTP path of the volley, kjframe and xutils stand-ins.
 * System property bike.server (e.g. http://127.0.0.1:8765) redirects every request there. */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a blocking HTTP GET, or a UTF-8 form POST when a form map is given, returning a 2xx
 * reply's body and otherwise throwing HttpStatusException with status and body. request passes the
 * URL through rewrite, which moves its path and query onto the bike.server base when that property
 * is set, and retries socket timeouts up to retries times with a growing timeout. inBackground
 * runs work on shared daemon threads; onMain posts to the main looper.
 */
public final class ServerSetting {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-http");
        t.setDaemon(true);
        return t;
    });

    private ServerSetting() {
    }

    /** A reply whose status is not 2xx. */
    public static class HttpStatusException extends IOException {
        public final int status;

        HttpStatusException(int status, String body) {
            super("HTTP " + status + (body.isEmpty() ? "" : ": " + body));
            this.status = status;
        }
    }

    /** bike.server set: that base + the url's path and query; else the url as written. */
    public static String rewrite(String url) {
        String base = System.getProperty("bike.server");
        int s = url == null ? -1 : url.indexOf("://");
        if (base == null || base.isEmpty() || s < 0) {
            return url;
        }
        int p = s + 3;
        while (p < url.length() && "/?#".indexOf(url.charAt(p)) < 0) {
            p++;
        }
        String rest = url.substring(p);
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (rest.startsWith("/") ? rest : "/" + rest);
    }

    public static void inBackground(Runnable work) {
        WORKERS.execute(work);
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * GET (form == null) or form POST (UTF-8) to rewrite(url); returns the body of a 2xx reply and
     * puts the reply's headers into headers (if not null). A timeout is retried up to retries
     * times, each time with timeoutMs grown by timeoutMs * backoff.
     */
    public static byte[] request(String url, Map<String, String> form, int timeoutMs, int retries,
            float backoff, Map<String, String> headers) throws IOException {
        String target = rewrite(url);
        for (int attempt = 0; ; attempt++) {
            try {
                return once(target, form, timeoutMs, headers);
            } catch (SocketTimeoutException e) {
                if (attempt >= retries) {
                    throw e;
                }
                timeoutMs += (int) (timeoutMs * backoff);
            }
        }
    }

    private static byte[] once(String url, Map<String, String> form, int timeoutMs,
            Map<String, String> headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setUseCaches(false);
            if (form != null) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                byte[] body = sb.toString().getBytes("UTF-8");
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            if (headers != null) {
                for (String k : c.getHeaderFields().keySet()) {
                    if (k != null) {
                        headers.put(k, c.getHeaderField(k));
                    }
                }
            }
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] data = new byte[0];
            if (in != null) {
                try (InputStream i = in) {
                    data = i.readAllBytes();
                }
            }
            if (status < 200 || status > 299) {
                throw new HttpStatusException(status, new String(data, "UTF-8"));
            }
            return data;
        } finally {
            c.disconnect();
        }
    }
}
