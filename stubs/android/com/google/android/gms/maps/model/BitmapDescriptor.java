// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image, made by {@link BitmapDescriptorFactory}. Nothing is drawn; it only records its source. */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;
    private final Float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, Float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The drawable resource id given to fromResource, or 0. (Test helper.) */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to fromBitmap, or null. (Test helper.) */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        if (bitmap != null) {
            return "BitmapDescriptor{bitmap=" + bitmap.getWidth() + "x" + bitmap.getHeight() + "}";
        }
        if (resourceId != 0) {
            return "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
        }
        return hue == null ? "BitmapDescriptor{defaultMarker}" : "BitmapDescriptor{defaultMarker hue=" + hue + "}";
    }
}
