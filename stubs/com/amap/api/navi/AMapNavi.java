/* Stand-in for the AMap navigation SDK (not served by any registry): a walk route is the straight
 * line between its ends (haversine) at 1.25 m/s; results reach the listeners on the main looper.
 * Navigation itself is not simulated: startNavi only records the type. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private AMapNaviPath path;
    private int naviType;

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

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        float metres = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        path = new AMapNaviPath(Math.round(metres), Math.round(metres / 1.25f));
        handler.post(new Runnable() {
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) l.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean startNavi(int type) {
        if (path == null) return false;
        naviType = type;
        return true;
    }

    /** 0 while not navigating. */
    public int getNaviType() {
        return naviType;
    }

    public void stopNavi() {
        naviType = 0;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        path = null;
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
