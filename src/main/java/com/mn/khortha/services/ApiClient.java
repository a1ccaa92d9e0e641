/*
 * Keeps one shared Retrofit instance for the server named by a system property. Response bodies
 * pass through scalar and Gson converters, and callbacks are delivered on the main thread.
 */
package com.mn.khortha.services;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    // the app's server; the system property points the app at another one (the stub server in tests)
    public static final String BASE_URL_SETTING = "khortha.server";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        // The client is rebuilt when none exists yet or when the property now names another URL;
        // otherwise the cached instance is returned.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // The handler is bound to the main looper, so every Retrofit callback is posted to the
            // UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            // Scalars is registered first, so String and primitive bodies are handled by it and
            // other types fall through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
