// Stand-in for the Google Mobile Ads SDK class of this name, here because that SDK is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * A banner size in dp.
 */
public final class AdSize {
    private final int width;
    private final int height;

    /**
     * No check on the sizes here; the SDK's constructor rejects negative values other than its own
     * special size markers.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner for the current orientation: the given width, and 15% of the
     * screen height, kept between 50 and 90 dp. For example, a 780 dp high screen gives 90 dp and
     * a 360 dp high one gives 54 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeight = context.getResources().getConfiguration().screenHeightDp;
        if (screenHeight <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenHeight = Math.round(metrics.heightPixels / metrics.density);
        }
        int height = Math.round(screenHeight * 0.15f);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
