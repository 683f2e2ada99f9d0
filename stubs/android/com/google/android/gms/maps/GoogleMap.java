// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map handed out by SupportMapFragment.getMapAsync. Nothing is drawn: it keeps the shapes,
 * camera and listeners the app sets, so tests can read them back (getMarkers(), getCameraTarget(),
 * ...) and fire clicks and drags (performMarkerClick, performMapClick, performMarkerDrag).
 * Meant for the main thread, like the real one.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        /** @return true if the click was handled; false lets the map show the info window and centre on the marker */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        /** A view for the whole window, or null to try getInfoContents. */
        View getInfoWindow(Marker marker);

        /** A view for the window's contents, or null for the default window. */
        View getInfoContents(Marker marker);
    }

    private static final double TILE_SIZE_DP = 256.0;
    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    private static final double MAX_MERCATOR_LATITUDE = 85.05112878;

    private final SupportMapFragment fragment;
    private Handler mainHandler;
    private final UiSettings uiSettings = new UiSettings();
    private final MarkerOwner markerOwner = new MarkerOwner();

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private int nextMarkerId;

    private LatLng cameraTarget = new LatLng(0.0, 0.0);
    private float cameraZoom = MIN_ZOOM;
    private CancelableCallback pendingCameraCallback;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;

    /** Made by SupportMapFragment, whose view size is used for bounds that come without one. */
    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    // ---------------------------------------------------------------------------------------------
    // Shapes
    // ---------------------------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markerOwner);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, () -> polylines.remove(holder[0]));
        polylines.add(holder[0]);
        return holder[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, polyline, polygon and circle. Camera and listeners stay. */
    public void clear() {
        hideInfoWindow();
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // Camera
    // ---------------------------------------------------------------------------------------------

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The camera jumps to the end of the move at once. callback.onFinish() is posted to the main
     * looper; a later camera move before it runs calls onCancel() instead.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate must not be null");
        }
        applyCamera(update);
        if (callback != null) {
            pendingCameraCallback = callback;
            postToMainLooper(() -> {
                if (pendingCameraCallback == callback) {
                    pendingCameraCallback = null;
                    callback.onFinish();
                }
            });
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---------------------------------------------------------------------------------------------
    // Listeners
    // ---------------------------------------------------------------------------------------------

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.onMarkerDragListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Replaces any earlier callback. It is called once, posted to the main looper (this map is
     * "loaded" at once); a callback replaced before then is never called.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.onMapLoadedCallback = callback;
        if (callback != null) {
            postToMainLooper(() -> {
                if (onMapLoadedCallback == callback) {
                    onMapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            });
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Test helpers (not in the real API)
    // ---------------------------------------------------------------------------------------------

    /** Markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public OnMarkerDragListener getOnMarkerDragListener() {
        return onMarkerDragListener;
    }

    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the InfoWindowAdapter gave for the open info window, or null (none open, or default window). */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /**
     * Taps a marker on this map. If no listener handles it (none set, or it returns false), the
     * marker's info window opens and the camera centres on it, as on a real map.
     *
     * @return true if the marker click listener handled the click; false also when the marker is
     *     not on this map (then nothing happens)
     */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            return false;
        }
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        showInfoWindow(marker);
        cancelPendingCameraCallback();
        cameraTarget = marker.getPosition();
        return false;
    }

    /** Taps the map at point: closes any info window, then calls the map click listener. */
    public void performMapClick(LatLng point) {
        hideInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * Drags a draggable marker on this map to a new position: onMarkerDragStart, the move,
     * onMarkerDrag, onMarkerDragEnd.
     *
     * @return false (and nothing happens) if the marker is not on this map or not draggable
     */
    public boolean performMarkerDrag(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isDraggable()) {
            return false;
        }
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDrag(marker);
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------------------------------

    private void showInfoWindow(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible()) {
            return;
        }
        infoWindowMarker = marker;
        infoWindowView = null;
        if (infoWindowAdapter != null) {
            View view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
            infoWindowView = view;
        }
    }

    private void postToMainLooper(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindowView = null;
    }

    private void cancelPendingCameraCallback() {
        CancelableCallback interrupted = pendingCameraCallback;
        pendingCameraCallback = null;
        if (interrupted != null) {
            interrupted.onCancel();
        }
    }

    /** Moves the camera so the update's bounds fill its viewport less padding (Web Mercator, 256 dp tiles). */
    private void applyCamera(CameraUpdate update) {
        cancelPendingCameraCallback();
        LatLngBounds bounds = update.bounds;
        DisplayMetrics metrics = displayMetrics();
        int width = update.width;
        int height = update.height;
        if (width <= 0 || height <= 0) {
            View view = fragment == null ? null : fragment.getView();
            width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
            height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        }
        float density = metrics.density > 0 ? metrics.density : 1.0f;
        double usableWidthDp = Math.max(1, width - 2 * update.padding) / density;
        double usableHeightDp = Math.max(1, height - 2 * update.padding) / density;

        double west = bounds.southwest.longitude;
        double lngSpan = bounds.northeast.longitude - west;
        if (lngSpan < 0) {
            lngSpan += 360.0; // the box crosses the 180th meridian
        }
        double ySouth = mercatorY(bounds.southwest.latitude);
        double yNorth = mercatorY(bounds.northeast.latitude);

        double zoom = MAX_ZOOM;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, log2(usableWidthDp * 360.0 / (TILE_SIZE_DP * lngSpan)));
        }
        if (yNorth > ySouth) {
            zoom = Math.min(zoom, log2(usableHeightDp * 2.0 * Math.PI / (TILE_SIZE_DP * (yNorth - ySouth))));
        }
        cameraZoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        cameraTarget = new LatLng(inverseMercatorY((ySouth + yNorth) / 2.0), west + lngSpan / 2.0);
    }

    private DisplayMetrics displayMetrics() {
        View view = fragment == null ? null : fragment.getView();
        Resources resources = view != null ? view.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-MAX_MERCATOR_LATITUDE, Math.min(MAX_MERCATOR_LATITUDE, latitude));
        return Math.log(Math.tan(Math.PI / 4.0 + Math.toRadians(clamped) / 2.0));
    }

    private static double inverseMercatorY(double y) {
        return Math.toDegrees(2.0 * Math.atan(Math.exp(y)) - Math.PI / 2.0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    /** Lets markers (in another package) reach back into this map without widening its API. */
    private final class MarkerOwner implements Marker.Owner {
        @Override
        public void removeMarker(Marker marker) {
            if (markers.remove(marker) && infoWindowMarker == marker) {
                hideInfoWindow();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    }
}
