/*
 * Keeps a static reference to the running application so static helpers such as Preference and
 * Util can reach a context, and lazily builds the one Retrofit client for Api.
 */
package com.quarovel.kingss;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.quarovel.kingss.CommonClass.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds itself for the app's static helpers and the backend's client.
 */
public class Appcontroller extends Application {

    private static Appcontroller instance;
    private Api api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, since Preference and toasts read it through getInstance.
        instance = this;
    }

    public static Appcontroller getInstance() {
        return instance;
    }

    /** Built on first use; its callbacks run on the main thread, since they touch views. */
    public Api getApi() {
        // BASE_URL is read only on this first build, so changing it later has no effect on this
        // instance.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(AppConstants.BASE_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
