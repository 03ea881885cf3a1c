/* Stand-in for the AMap search SDK (not served by any registry): a bus route is the straight line
 * between its ends (haversine) at an average 15 km/h; the answer (code 1000) is posted on the main looper. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class RouteSearch {
    public static final int BusDefault = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, city and night flag are dropped here, while AMap's search service uses them to
         * choose the bus plans.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint a = query.fromAndTo.from, b = query.fromAndTo.to;
        float metres = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
        // Always exactly one plan, where AMap's service may return several; for example 1500 m at
        // 15 / 3.6 m/s gives 360 s.
        final BusRouteResult result = new BusRouteResult(
                Collections.singletonList(new BusPath(metres, Math.round(metres / (15 / 3.6)))));
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onBusRouteSearched(result, 1000);
            }
        });
    }
}
