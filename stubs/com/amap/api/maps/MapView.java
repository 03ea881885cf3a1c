/* Stand-in for the AMap map SDK (not served by any registry): a plain view that draws no map; its AMap
 * keeps markers and camera in memory. A tap reports the marker drawn nearest to it (within 24 dp). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            Projection projection = map.getProjection();
            float max = 24 * getResources().getDisplayMetrics().density;
            Marker hit = null;
            double best = max * max;
            for (Marker m : map.getMapScreenMarkers()) {
                Point p = projection.toScreenLocation(m.getPosition());
                double d = Math.pow(p.x - event.getX(), 2) + Math.pow(p.y - event.getY(), 2);
                if (m.isVisible() && d <= best) {
                    best = d;
                    hit = m;
                }
            }
            if (hit != null) map.markerClickListener.onMarkerClick(hit);
        }
        return true;
    }
}
