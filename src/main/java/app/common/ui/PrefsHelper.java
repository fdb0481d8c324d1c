/*
 * Lazily creates one shared helper over the private SharedPreferences file named Prefs and offers
 * typed get and put calls on it. The first from() call builds the instance, and later calls return
 * that same instance whatever context they pass. The preferences and the editor live in static
 * fields set by the constructor, and each put applies at once through that single editor.
 */
package app.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    private static SharedPreferences.Editor editor;
    private static PrefsHelper instance;
    private static SharedPreferences preferences;
    public static final Companion Companion = new Companion();

    // Creates the helper from the application context
    private static final class PrefsFactory {
        private final Context context;

        public PrefsFactory(Context context) {
            if (context != null) {
                this.context = context.getApplicationContext();
                return;
            }
            // A null context fails here with IllegalArgumentException, but only on the first call;
            // once the instance exists, later calls never reach this check.
            throw new IllegalArgumentException("Context must not be null.");
        }

        public final PrefsHelper create() {
            return new PrefsHelper(this.context);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        private final PrefsHelper getInstance() {
            return PrefsHelper.instance;
        }

        private final void setInstance(PrefsHelper prefsHelper) {
            PrefsHelper.instance = prefsHelper;
        }

        public final PrefsHelper from(Context context) {
            // The instance is created only once, so the context passed on the first call decides
            // which preferences file is opened.
            if (getInstance() == null) {
                setInstance(new PrefsFactory(context).create());
            }
            return getInstance();
        }
    }

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static final PrefsHelper from(Context context) {
        return Companion.from(context);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        // Reuses the one editor created in the constructor; apply() updates the in-memory value at
        // once and writes to disk without blocking.
        editor.putInt(key, value).apply();
    }

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
}
