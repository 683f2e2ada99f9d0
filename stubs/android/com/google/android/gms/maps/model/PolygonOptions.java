// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A closed shape; handed to GoogleMap.addPolygon. Setters return this for chaining. */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    boolean geodesic;
    int fillColor;
    int strokeColor = 0xff000000;
    float strokeWidth = 10.0f;

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
