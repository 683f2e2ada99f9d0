// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A line placed on a GoogleMap by addPolyline. */
public class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final Runnable onRemove;

    /** Called by the stand-in GoogleMap's addPolyline; onRemove takes it off that map. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.onRemove = onRemove;
    }

    /** Takes the line off its map. Calling it again does nothing. */
    public void remove() {
        onRemove.run();
    }

    /** (Test helper.) */
    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    /** (Test helper.) */
    public float getWidth() {
        return width;
    }

    /** (Test helper.) */
    public int getColor() {
        return color;
    }
}
