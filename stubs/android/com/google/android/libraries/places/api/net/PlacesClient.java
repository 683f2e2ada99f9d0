// Stand-in for Google Places (the real Places SDK is only served in versions far too new for this
// app's build), written for this app: it answers from the replacement server's place search.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/** Made by Places.createClient; the lookup runs on a background thread. */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
