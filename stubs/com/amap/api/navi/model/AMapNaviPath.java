/* Stand-in for the AMap navigation SDK (not served by any registry): a calculated route. */
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final int allLength, allTime;

    public AMapNaviPath(int allLength, int allTime) {
        this.allLength = allLength;
        this.allTime = allTime;
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }
}
