/* Stand-in for the AMap map SDK (not served by any registry): makes marker images. */
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** Decodes the drawable from the application's resources (drawn onto a bitmap if it is no image file). */
    public static BitmapDescriptor fromResource(int resId) {
        Resources res = ActivityThread.currentApplication().getResources();
        Bitmap b = BitmapFactory.decodeResource(res, resId);
        if (b == null) {
            Drawable d = res.getDrawable(resId, null);
            int w = Math.max(d.getIntrinsicWidth(), 1), h = Math.max(d.getIntrinsicHeight(), 1);
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(b));
        }
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
