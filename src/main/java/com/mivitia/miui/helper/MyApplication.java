/*
 * Sets up process-wide state once per process, before any activity starts. This covers the launch
 * counter, the night mode and the shared Retrofit instance, which is kept in a static field that
 * Companion.getRetrofit hands out. getRetrofit therefore returns null before onCreate has run.
 * WorkManager asks getWorkManagerConfiguration for its setup.
 */
package com.mivitia.miui.helper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.mivitia.miui.R;

import app.common.ui.AppSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application (the manifest names it). Counts the app's starts, applies the saved night
 * mode, builds the one Retrofit instance from the server_url string resource
 * (res/values/config.xml), and gives WorkManager its configuration so that it initialises on
 * demand.
 */
public class MyApplication extends Application implements Configuration.Provider {
    /**
     * The single holder instance through which callers reach getRetrofit.
     */
    public static final Companion Companion = new Companion();

    private static Retrofit retrofit;

    @Override
    public void onCreate() {
        // onCreate runs once per process, so the rating count grows by one per cold start, for
        // example from 3 to 4, and not once per activity opened.
        super.onCreate();
        // Each start is counted for the review request, and the saved night mode is applied.
        AppSettings.setRatingCount(this, AppSettings.getRatingCount(this) + 1);
        AppCompatDelegate.setDefaultNightMode(AppSettings.getNightMode(this));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // baseUrl throws if server_url is not a valid URL, which would stop the app at launch.
        retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks set LiveData values and start activities, so they run on the main
                // thread: Retrofit does this by itself only on a Dalvik VM, not on the JVM.
                .callbackExecutor(mainHandler::post)
                .build();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default configuration, so WorkManager's own defaults apply.
        return new Configuration.Builder().build();
    }

    public static final class Companion {
        private Companion() {
        }

        /** Null until the application has been created. */
        public final Retrofit getRetrofit() {
            return retrofit;
        }
    }
}
