/* Stand-in for the AMap navigation SDK (not served by any registry): navigation events. */
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess();
}
