package app.permission;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {

    private static Context appContext;

    private static Boolean cachedResult;

    /**
     * Returns {@code true} if the caller is currently running in the Instant App execution
     * environment. The result is cached for the last application context seen.
     *
     * @param context the caller's context
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A cache hit needs the very same application context instance; any other context forces a
        // fresh check that replaces the cache.
        if (appContext != null && cachedResult != null && appContext == applicationContext) {
            return cachedResult;
        }
        cachedResult = null;
        if (PlatformVersion.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                // Fallback: true exactly when this runtime class loads through the caller's class
                // loader.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            } catch (ClassNotFoundException e) {
                cachedResult = false;
            }
        }
        appContext = applicationContext;
        return cachedResult;
    }
}
