// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A shape placed on a GoogleMap by addPolygon. It stays until GoogleMap.clear(). */
public class Polygon {

    private final List<LatLng> points;
    private final int fillColor;

    /** Called by the stand-in GoogleMap's addPolygon. */
    public Polygon(PolygonOptions options) {
        this.points = new ArrayList<>(options.points);
        this.fillColor = options.fillColor;
    }

    /** (Test helper.) */
    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    /** (Test helper.) */
    public int getFillColor() {
        return fillColor;
    }
}
