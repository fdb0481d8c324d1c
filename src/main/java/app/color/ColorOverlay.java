package app.color;

import android.content.Context;
import android.graphics.Color;

import k6.b_2;

public class ColorOverlay {

    /**
     * round(255 * 0.02) = round(5.1) = 5.
     */
    private static final int SHADOW_OFFSET = (int) Math.round(255 * 0.02);

    private final boolean enabled;
    private final int primaryColor;
    private final int tintColor;
    private final int targetAlpha;
    private final float density;

    public ColorOverlay(Context context) {
        this(z6.b_2.b(context, b_2.r, false),
                r6.a_2.b(context, b_2.q, Color.TRANSPARENT),
                r6.a_2.b(context, b_2.p, Color.TRANSPARENT),
                r6.a_2.b(context, b_2.n, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorOverlay(boolean enabled, int primaryColor, int tintColor, int targetAlpha, float density) {
        this.enabled = enabled;
        this.primaryColor = primaryColor;
        this.tintColor = tintColor;
        this.targetAlpha = targetAlpha;
        this.density = density;
    }

    private boolean isTargetAlpha(int color) {
        return d0.a_2.j(color, 255) == targetAlpha;
    }

    public float computeElevationOverlay(float elevation) {
        // Zero for non-positive density or elevation, capped at 1. Example: elevation 8 at density
        // 2 gives (4.5 * ln 5 + 2) / 100 ≈ 0.092.
        return (density <= 0 || elevation <= 0) ? 0F : Math.min((4.5F * (float) Math.log1p((elevation / density)) + 2F) / 100F, 1F);
    }

    public int compositeOverlay(int color, float elevation) {
        float overlay = computeElevationOverlay(elevation);
        int alpha = Color.alpha(color);
        color = r6.a_2.h(d0.a_2.j(color, 255), primaryColor, overlay);
        // The tint step runs only when a nonzero overlay was computed and tintColor is not
        // transparent.
        if ((overlay > 0.0f) && (tintColor != Color.TRANSPARENT))
            color = r6.a_2.g(color, d0.a_2.j(tintColor, SHADOW_OFFSET));
        return d0.a_2.j(color, alpha);
    }

    public int overlayIfNeeded(int color, float elevation) {
        return (enabled && isTargetAlpha(color)) ? compositeOverlay(color, elevation) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
