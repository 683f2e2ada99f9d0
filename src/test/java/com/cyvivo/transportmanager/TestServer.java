package com.cyvivo.transportmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvivo.transportmanager.retrofit.RetrofitClient;

import java.util.function.BooleanSupplier;

import fleet.FleetServer;

/**
 * Starts the replacement server once for the test JVM and points the app at it before ApiService
 * is first built; waits for replies, which Retrofit delivers on the paused main looper.
 */
public final class TestServer
{
    public static synchronized String start()
    {
        String url = FleetServer.startOnce();
        System.setProperty(RetrofitClient.SERVER_PROPERTY, url);
        System.setProperty(RetrofitClient.GOOGLE_PROPERTY, url);
        return url;
    }

    public static void await(BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no reply from the server");
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
