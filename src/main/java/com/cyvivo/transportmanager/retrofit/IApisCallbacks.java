package com.cyvivo.transportmanager.retrofit;

/**
 * T is the parsed response body, passed to onSuccess with the server message.
 */
public interface IApisCallbacks<T> {
    //Callback methods for success and failure
    void onSuccess(T data, String message);
    void onFailure(String error);
}
