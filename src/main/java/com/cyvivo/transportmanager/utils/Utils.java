package com.cyvivo.transportmanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

/**
 * Static helpers shared by the screens and ApiService: the connectivity check, toast messages,
 * debug logging of requests and replies, and the marker drop animation.
 */
public class Utils
{
    private static final String TAG = "checking";
    private static final long DROP_ANIMATION_DURATION = 1500;

    /**
     * True when the active network is connected. A null context counts as offline.
     */
    public static boolean isConnected(Context mContext)
    {
        if (mContext == null)
        {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
        {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void setErrorMessage(Context mContext, String message)
    {
        if (mContext != null)
        {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void setSuccessMessage(Context mContext, String message)
    {
        if (mContext != null)
        {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs a request URL and its body as JSON.
     */
    public static void showInput(String url, Object request)
    {
        Log.d(TAG, "Request URL : " + url);
        Log.d(TAG, "Request : " + toJson(request));
    }

    public static void showInput(String url)
    {
        Log.d(TAG, "Request URL : " + url);
    }

    public static void showOutput(Object response)
    {
        Log.d(TAG, "Response : " + toJson(response));
    }

    public static void showObject(Object object)
    {
        if (object instanceof Throwable)
        {
            Log.e(TAG, "Error : " + object, (Throwable) object);
        }
        else
        {
            Log.d(TAG, "Object : " + toJson(object));
        }
    }

    /**
     * Bounces a newly added marker for 1.5 s by moving its anchor above the point and letting it
     * fall back to the bottom centre (0.5, 1).
     */
    public static void startDropMarkerAnimation(final Marker marker, GoogleMap map)
    {
        if (marker == null)
        {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new BounceInterpolator();

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = Math.max(1 - interpolator.getInterpolation((float) elapsed / DROP_ANIMATION_DURATION), 0);
                marker.setAnchor(0.5f, 1.0f + 2 * t);

                // About 60 frames a second until the marker rests
                if (t > 0.0)
                {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Gson cannot serialise every object (a stream body, for example), so those fall back to
     * toString.
     */
    private static String toJson(Object object)
    {
        try
        {
            return new Gson().toJson(object);
        }
        catch (Exception e)
        {
            return String.valueOf(object);
        }
    }
}
