/* Stand-in for the AMap navigation SDK (not served by any registry): a walk route is always found;
 * results reach the listeners on the main looper. Navigation itself is not simulated. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener l) {
        if (listeners.contains(l)) return;
        listeners.add(l);
        handler.post(new Runnable() {
            public void run() {
                if (listeners.contains(l)) l.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener l) {
        listeners.remove(l);
    }

    /**
     * The two points are never read and no route is kept; AMap's navigation SDK works out a route
     * between them.
     */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        handler.post(new Runnable() {
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) l.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public boolean startNavi(int type) {
        return true;
    }

    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
