/* Stand-in for a Volley fork (not served by any registry): the app only builds it with a cache. */
package com.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;

public class ImageLoader {
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
    }
}
