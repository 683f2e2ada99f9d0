package com.cyvivo.transportmanager.retrofit;

import com.cyvivo.transportmanager.utils.AppExecutors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance that ApiService uses. The server is ApiConstants.BASE_URL unless the
 * JVM system property "transportmanager.server" names another one; when "transportmanager.google"
 * is set, the absolute maps.googleapis.com calls go to that address instead. Replies come back on
 * the main thread, as the screens expect, on any JVM.
 */
public class RetrofitClient {
    public static final String SERVER_PROPERTY = "transportmanager.server";
    public static final String GOOGLE_PROPERTY = "transportmanager.google";

    public static Retrofit getRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String google = System.getProperty(GOOGLE_PROPERTY);
        if (google != null) {
            HttpUrl target = HttpUrl.get(google);
            client.addInterceptor(chain -> {
                Request request = chain.request();
                if (!"maps.googleapis.com".equals(request.url().host()))
                    return chain.proceed(request);
                HttpUrl url = request.url().newBuilder().scheme(target.scheme())
                        .host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_PROPERTY, ApiConstants.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .callbackExecutor(AppExecutors.getInstance().mainThread())
                .build();
    }
}
