package android.app.wallpaper;

/**
 * Host part: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the
 * SDK 35 jar lacks; without it every WallpaperManager call fails under test.
 */
public final class WallpaperDescription {
}
