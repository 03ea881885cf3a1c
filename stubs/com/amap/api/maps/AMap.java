/* Stand-in for the AMap map SDK (not served by any registry): the map's state in memory - markers,
 * camera (moves report a finished camera change at once), listeners and the "my location" layer. */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    /**
     * Returns every marker ever added and not cleared, whether or not it lies on screen, unlike
     * AMap, which gives only the markers inside the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    /** With my location enabled, the map activates its location source with a listener of its own. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (enabled && !was) activateSource();
        else if (!enabled && was && locationSource != null) locationSource.deactivate();
    }

    private void activateSource() {
        if (myLocationEnabled && locationSource != null) {
            // The listener handed to the source drops every fix, so unlike AMap, which draws
            // reported locations as its "my location" dot, nothing is shown or kept.
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                public void onLocationChanged(Location location) {
                }
            });
        }
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        LatLngBounds b = update.bounds;
        if (b != null) {
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            int w = Math.max(1, width() - 2 * update.padding), h = Math.max(1, height() - 2 * update.padding);
            double ppd = Math.min(w / Math.max(Math.abs(b.northeast.longitude - b.southwest.longitude), 1e-9),
                    h / Math.max(Math.abs(b.northeast.latitude - b.southwest.latitude), 1e-9));
            zoom = (float) (Math.log(ppd * 360 / 256) / Math.log(2));
        }
        camera = new CameraPosition(target, Math.max(3f, Math.min(20f, zoom)));
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
