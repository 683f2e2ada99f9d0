package com.cyvivo.transportmanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvivo.transportmanager.activities.login.LoginInteractor;
import com.cyvivo.transportmanager.models.UserResponse;
import com.cyvivo.transportmanager.retrofit.RetrofitClient;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;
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
        await(done, 5000);
    }

    public static void await(BooleanSupplier done, long millis)
    {
        long end = System.currentTimeMillis() + millis;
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

    /**
     * Reseeds the server, signs in through the app's login call and keeps what the login screen
     * keeps for the later calls (api key, ids, role, bus-assistant and dispatch settings, map key).
     */
    public static void signIn(Context context, String email, String password)
    {
        start();
        FleetServer.reload();
        AtomicReference<Object> reply = new AtomicReference<>();
        new LoginInteractor().callLoginApi(email, password, context, new LoginInteractor.onApiListener()
        {
            @Override
            public void onSuccess(Object mResponse, String requestTag)
            {
                reply.set(mResponse);
            }

            @Override
            public void onFailure(String message)
            {
                reply.set(message);
            }
        });
        await(() -> reply.get() != null);
        UserResponse response = (UserResponse) reply.get();
        CommonInfo.Companion.setApiKey(context, response.getApi_key());
        CommonInfo.Companion.setCustomerId(context, response.getCustomer_id());
        CommonInfo.Companion.setUserId(context, response.getUser_id());
        CommonInfo.Companion.setUserRole(context, response.getUser().getUser_role());
        CommonInfo.Companion.setBusAssistantsStatus(context, response.getSettings_busassistant_role());
        CommonInfo.Companion.setDispatchTripsStatus(context, response.getSettings_dispatch_trip());
        CommonInfo.Companion.setCustomerMapKey(context, response.getCustomer_google_map_api_key());
    }

    /** The server's stored user whose field has that value, or null. */
    public static JsonObject user(String field, String value)
    {
        return FleetServer.find("users", field, value);
    }
}
