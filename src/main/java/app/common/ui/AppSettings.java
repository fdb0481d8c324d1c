/*
 * Static getters and setters for app state stored through the PrefsHelper singleton, one
 * preference key per value. A read falls back to a default when its key is missing: true for the
 * first-time filter flag, 1 for the theme and 0 for each counter. Writes go through PrefsHelper's
 * apply-based editor, so a read right after a write already sees the new value in memory.
 */
package app.common.ui;

import android.content.Context;

public class AppSettings {
    public static int getAdCount(Context context) {
        return PrefsHelper.from(context).getInt("AD_COUNT", 0);
    }

    public static boolean isFirstTimeFilter(Context context) {
        return PrefsHelper.from(context).getBoolean("FIRST_TIME_FILTER", true);
    }

    public static int getPageCount(Context context) {
        return PrefsHelper.from(context).getInt("PAGE_COUNT", 0);
    }

    public static int getRatingCount(Context context) {
        // This key is lowercase, unlike the others, and the setter uses the same string, so
        // changing either one alone would stop reads from finding stored values.
        return PrefsHelper.from(context).getInt("rating_count", 0);
    }

    public static int getRingCount(Context context) {
        return PrefsHelper.from(context).getInt("RING_COUNT", 0);
    }

    public static int getNightMode(Context context) {
        return PrefsHelper.from(context).getInt("THEME", 1);
    }

    /**
     * The cached page, offset and count of the wallpaper list, reset when the cache is cleared.
     */
    public static void setCachedPage(Context context, int page) {
        PrefsHelper.from(context).putInt("CACHED_PAGE", page);
    }

    public static void setCachedOffset(Context context, int offset) {
        PrefsHelper.from(context).putInt("CACHED_OFFSET", offset);
    }

    public static void setCachedCount(Context context, int count) {
        PrefsHelper.from(context).putInt("CACHED_COUNT", count);
    }

    public static void setAdCount(Context context, int count) {
        PrefsHelper.from(context).putInt("AD_COUNT", count);
    }

    public static void setFirstTimeFilter(Context context, boolean firstTime) {
        PrefsHelper.from(context).putBoolean("FIRST_TIME_FILTER", firstTime);
    }

    public static void setPageCount(Context context, int count) {
        PrefsHelper.from(context).putInt("PAGE_COUNT", count);
    }

    public static void setRatingCount(Context context, int count) {
        PrefsHelper.from(context).putInt("rating_count", count);
    }

    public static void setRingCount(Context context, int count) {
        PrefsHelper.from(context).putInt("RING_COUNT", count);
    }

    /**
     * Stores any int; until this is first called, getNightMode returns 1.
     */
    public static void setNightMode(Context context, int theme) {
        PrefsHelper.from(context).putInt("THEME", theme);
    }
}
