package com.hamrotechnologies.microbanking.network;

import retrofit2.Retrofit;

/** Holds the shared Retrofit, built on the base URL that holds when the instance is made. */
public class NetworkUtil {
    public static String BASE_URL;
    private static NetworkUtil instance;
    private final Retrofit retrofit;

    private NetworkUtil() {
        // No converter is added, so calls can only return types like ResponseBody. The default
        // OkHttpClient is what tests reach through callFactory().
        this.retrofit = new Retrofit.Builder().baseUrl(BASE_URL).build();
    }

    /** Made anew when BASE_URL has changed since the last instance was made. */
    public static synchronized NetworkUtil getInstance() {
        // Compared with Retrofit's normalized URL text, so a BASE_URL written differently (for
        // example with an uppercase host) builds a new instance on every call.
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(BASE_URL)) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return this.retrofit;
    }
}
