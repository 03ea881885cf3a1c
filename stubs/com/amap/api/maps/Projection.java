/* Stand-in for the AMap map SDK (not served by any registry): a linear projection around the camera
 * target, 256 * 2^zoom / 360 pixels per degree, the target at the centre of the map view. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng p) {
        double ppd = pixelsPerDegree(camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (p.longitude - camera.target.longitude) * ppd),
                (int) Math.round(height / 2.0 - (p.latitude - camera.target.latitude) * ppd));
    }

    public LatLng fromScreenLocation(Point p) {
        double ppd = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (p.y - height / 2.0) / ppd,
                camera.target.longitude + (p.x - width / 2.0) / ppd);
    }
}
