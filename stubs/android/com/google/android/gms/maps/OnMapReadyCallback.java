// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps;

/** Receives the map from SupportMapFragment.getMapAsync, on the main thread. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
