package com.cyvivo.transportmanager.retrofit;

/**
 * Listener for the pick-up point calls of the add-trip flow, with the geocode results that carry
 * the position of the pick-up point they belong to.
 */
public interface IApisAddTripsCallbacks<T> {
    void onSuccess(T data, String message);
    void onFailure(String error);
    void onSuccessGeoCodes(T data, int position, String message);
    void onFailureGeoCodes(int position, String error);
}
