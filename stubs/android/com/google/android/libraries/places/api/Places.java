// Stand-in for Google Places (the real Places SDK is only served in versions far too new for this
// app's build), written for this app: it answers from the replacement server's place search.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the API key and hands out clients whose autocomplete asks
 * {@code <base>maps/api/place/autocomplete/json}, where base is the JVM property
 * {@code transportmanager.google} (default https://maps.googleapis.com/).
 */
public final class Places {

    private static final Executor LOOKUPS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "places-lookup");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile String apiKey;

    private Places() {
    }

    /**
     * The context is ignored here; only the key is kept.
     */
    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static PlacesClient createClient(Context context) {
        String key = apiKey;
        if (key == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        // The client only sends the query text; any other fields of the request, such as a session
        // token or location bias, are dropped.
        return request -> findAutocompletePredictions(key, request.getQuery());
    }

    private static Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(String key, String query) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        LOOKUPS.execute(() -> {
            try {
                source.setResult(lookUp(key, query == null ? "" : query));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static FindAutocompletePredictionsResponse lookUp(String key, String query) throws Exception {
        String base = System.getProperty("transportmanager.google", "https://maps.googleapis.com/");
        if (!base.endsWith("/")) {
            base += "/";
        }
        URL url = new URL(base + "maps/api/place/autocomplete/json?input=" + URLEncoder.encode(query, "UTF-8")
                + "&key=" + URLEncoder.encode(key, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        Reply reply;
        try {
            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (body == null) {
                throw new IOException("HTTP " + code + " without a body");
            }
            try (Reader reader = new InputStreamReader(body, StandardCharsets.UTF_8)) {
                reply = new Gson().fromJson(reader, Reply.class);
            }
        } finally {
            connection.disconnect();
        }
        if (reply == null) {
            throw new IOException("Empty reply from the place search");
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if ("OK".equals(reply.status)) {
            if (reply.predictions != null) {
                for (Reply.Prediction prediction : reply.predictions) {
                    // Each prediction gets only the place id and full text; no primary or
                    // secondary text or place types are set here.
                    predictions.add(AutocompletePrediction.builder(prediction.place_id)
                            .setFullText(prediction.description == null ? "" : prediction.description)
                            .build());
                }
            }
        } else if (!"ZERO_RESULTS".equals(reply.status)) {
            // Statuses other than OK and ZERO_RESULTS fail the task with a plain Exception, not
            // the SDK's ApiException.
            throw new Exception(reply.status + (reply.error_message == null ? "" : ": " + reply.error_message));
        }
        return FindAutocompletePredictionsResponse.newInstance(predictions);
    }

    /** The place search's JSON reply. */
    private static final class Reply {
        String status;
        List<Prediction> predictions;
        String error_message;

        static final class Prediction {
            String description;
            String place_id;
        }
    }
}
