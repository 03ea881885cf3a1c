/* Stand-in for xUtils (not served by any registry): downloads and decodes a bitmap on a worker thread,
 * callbacks on the main thread; no cache. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import standin.ServerSetting;

public class BitmapUtils {
    private static final int TIMEOUT_MS = 15000;
    private final Object lock = new Object();
    private boolean paused;

    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(final T container, final String uri, final BitmapDisplayConfig config,
            final BitmapLoadCallBack<T> callBack) {
        callBack.onLoadStarted(container, uri, config);
        ServerSetting.inBackground(() -> {
            Bitmap bitmap = null;
            try {
                synchronized (lock) {
                    while (paused) {
                        lock.wait();
                    }
                }
                // Every call downloads the URI again and decodes it at full size, unlike xUtils,
                // which caches bitmaps in memory and on disk and scales them to the config's
                // maximum size.
                bitmap = decode(ServerSetting.request(uri, null, TIMEOUT_MS, 0, 0f, null), config);
            } catch (Exception e) {
                // reported as a failed load below
            }
            final Bitmap b = bitmap;
            ServerSetting.onMain(() -> {
                if (b != null) {
                    callBack.onLoadCompleted(container, uri, b, config, BitmapLoadFrom.URI);
                } else {
                    callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                }
            });
        });
    }

    private static Bitmap decode(byte[] data, BitmapDisplayConfig config) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = config.getBitmapConfig();
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    /** Loads not yet downloading wait until resume(). */
    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public boolean isPaused() {
        synchronized (lock) {
            return paused;
        }
    }
}
