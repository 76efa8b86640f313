/*
 * Stand-in for Google Play services' GoogleMap: no map is drawn here. It keeps the camera, the
 * markers and the my-location flag the app gives it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Where the camera was last sent, or null. */
    public LatLng getCameraTarget() {
        return camera == null ? null : camera.target;
    }

    public float getCameraZoom() {
        return camera == null ? 0 : camera.zoom;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
