// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/** Makes {@link CameraUpdate}s. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Fit bounds in the map view, keeping padding pixels free on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(requireBounds(bounds), 0, 0, padding);
    }

    /**
     * Fit bounds in a width x height pixel viewport, keeping padding pixels free on each side. A
     * width or height of 0 or less (an unmeasured view) falls back to the map view's own size.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(requireBounds(bounds), width, height, padding);
    }

    private static LatLngBounds requireBounds(LatLngBounds bounds) {
        if (bounds == null) {
            throw new NullPointerException("bounds must not be null");
        }
        return bounds;
    }
}
