/* Stand-in for the AMap search SDK (not served by any registry): one bus plan. */
package com.amap.api.services.route;

public class BusPath {
    private final float distance;
    private final long duration;

    BusPath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
