// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory and applied by GoogleMap.animateCamera. Only the
 * "fit these bounds" kind is needed by the app.
 */
public final class CameraUpdate {

    final LatLngBounds bounds;
    /** Viewport size in pixels; 0 or less means "use the map view's own size". */
    final int width;
    final int height;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return "CameraUpdate{bounds=" + bounds + ", width=" + width + ", height=" + height
                + ", padding=" + padding + "}";
    }
}
