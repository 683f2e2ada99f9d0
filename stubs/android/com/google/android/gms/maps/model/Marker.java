// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps.model;

/**
 * A marker placed on a GoogleMap by addMarker. It keeps everything set on it; remove() and
 * showInfoWindow() are passed to the map that owns it.
 */
public class Marker {

    /** The map side of a marker. Implemented by the stand-in GoogleMap only. */
    public interface Owner {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final String id;
    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final boolean draggable;
    private float rotation;
    private boolean visible = true;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private Object tag;

    /** Called by the stand-in GoogleMap's addMarker; app code gets markers from there. */
    public Marker(String id, MarkerOptions options, Owner owner) {
        if (options.position == null) {
            throw new IllegalArgumentException("MarkerOptions must have a position");
        }
        this.id = id;
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    /** Unique within its map ("m0", "m1", ...). */
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Anchor point of the icon, as fractions of its width (u) and height (v). */
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Asks the map to build this marker's info window through its InfoWindowAdapter. */
    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }

    /** Takes the marker off its map. Calling it again does nothing. */
    public void remove() {
        owner.removeMarker(this);
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + "}";
    }
}
