// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps.model;

/** A circle placed on a GoogleMap by addCircle. It stays until GoogleMap.clear(). */
public class Circle {

    private final LatLng center;
    private final double radius;

    /** Called by the stand-in GoogleMap's addCircle. */
    public Circle(CircleOptions options) {
        if (options.center == null) {
            throw new IllegalArgumentException("CircleOptions must have a center");
        }
        this.center = options.center;
        this.radius = options.radius;
    }

    /** (Test helper.) */
    public LatLng getCenter() {
        return center;
    }

    /** (Test helper.) Radius in metres. */
    public double getRadius() {
        return radius;
    }
}
