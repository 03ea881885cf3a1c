/* Stand-in for the AMap location SDK (not served by any registry). The device's position is the
 * Java system property "amap.location" = "lat,lng,city,adCode"; unset or unreadable, the fix fails
 * (error code 12). startLocation reports one fix to the listener, posted on the main looper. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation l = new AMapLocation("lbs");
        String[] v = System.getProperty("amap.location", "").split(",");
        try {
            if (v.length < 4) throw new IllegalArgumentException();
            l.setLatitude(Double.parseDouble(v[0].trim()));
            l.setLongitude(Double.parseDouble(v[1].trim()));
            l.setCity(v[2].trim());
            l.setAdCode(v[3].trim());
            l.setTime(System.currentTimeMillis());
        } catch (IllegalArgumentException e) {
            l.setErrorCode(12);
        }
        return l;
    }
}
