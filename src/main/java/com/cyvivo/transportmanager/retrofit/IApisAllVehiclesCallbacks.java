package com.cyvivo.transportmanager.retrofit;

/**
 * Listener for the all-vehicles tracking call only, kept apart from IApisCallbacks so that a map
 * of all vehicles can keep listening while another screen holds the shared listener.
 */
public interface IApisAllVehiclesCallbacks<T> {
    void onSuccess(T data, String message);
    void onFailure(String error);
}
