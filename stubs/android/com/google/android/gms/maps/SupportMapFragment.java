// Stand-in for Google Play services maps (the real library needs Google Play services, which the
// test host lacks), written for this app.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that shows a plain light grey box where the map would be, and hands out one
 * {@link GoogleMap} per fragment through getMapAsync.
 */
public class SupportMapFragment extends Fragment {

    private Handler mainHandler;
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        deliverWhenReady();
    }

    /**
     * Gives callback the map, posted to the main looper once this fragment's view exists (right
     * away if it already does, otherwise after onStart). Must be called on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null");
        }
        waitingCallbacks.add(callback);
        deliverWhenReady();
    }

    private void deliverWhenReady() {
        if (getView() == null || waitingCallbacks.isEmpty()) {
            return;
        }
        List<OnMapReadyCallback> due = new ArrayList<>(waitingCallbacks);
        waitingCallbacks.clear();
        postToMainLooper(() -> {
            for (OnMapReadyCallback callback : due) {
                if (getView() != null) {
                    callback.onMapReady(getMap());
                } else {
                    // The view went away before the post ran; try again on the next onStart.
                    waitingCallbacks.add(callback);
                }
            }
        });
    }

    private void postToMainLooper(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }
}
