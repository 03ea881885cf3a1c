/* Stand-in for the AMap map SDK (not served by any registry): map controls; the plain view draws none. */
package com.amap.api.maps;

public final class UiSettings {
    public void setScaleControlsEnabled(boolean b) {
    }

    public void setZoomControlsEnabled(boolean b) {
    }

    public void setCompassEnabled(boolean b) {
    }

    public void setMyLocationButtonEnabled(boolean b) {
    }

    public void setScrollGesturesEnabled(boolean b) {
    }

    public void setZoomGesturesEnabled(boolean b) {
    }

    public void setTiltGesturesEnabled(boolean b) {
    }

    public void setRotateGesturesEnabled(boolean b) {
    }
}
