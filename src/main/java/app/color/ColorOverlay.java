/*
 * Lightens surface colors by elevation: the overlay color is layered in at a fraction that grows
 * logarithmically with elevation in dp, a faint accent tint may follow, and the input alpha is
 * restored. overlayIfNeeded applies this only when enabled and the color matches the surface
 * color.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ColorOverlay {

    /**
     * round(255 * 0.02) = round(5.1) = 5, so the accent tint is nearly transparent.
     */
    private static final int ACCENT_ALPHA = (int) Math.round(255 * 0.02);

    private final boolean enabled;
    private final int overlayColor;
    private final int accentColor;
    private final int surfaceColor;
    private final float density;

    /**
     * Theme attributes that are missing fall back to disabled and transparent colors.
     */
    public ColorOverlay(Context context) {
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT),
                MaterialColors.getColor(context, R.attr.colorAccent, Color.TRANSPARENT),
                MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorOverlay(boolean enabled, int overlayColor, int accentColor, int surfaceColor, float density) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    /**
     * Compares with alpha forced to 255, so a color that differs from an opaque surfaceColor only
     * in alpha still matches.
     */
    private boolean isSurfaceColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    public float computeElevationOverlay(float elevation) {
        // Converts px to dp, then takes 4.5 * ln(1 + dp) + 2 percent, capped at 1. For example,
        // elevation 4 at density 2 gives 2 dp and (4.5 * 1.0986 + 2) / 100 ≈ 0.069. A zero or
        // negative input gives 0.
        return (density <= 0 || elevation <= 0) ? 0F : Math.min((4.5F * (float) Math.log1p((elevation / density)) + 2F) / 100F, 1F);
    }

    public int compositeOverlay(int color, float elevation) {
        float overlay = computeElevationOverlay(elevation);
        int alpha = Color.alpha(color);
        // The overlay is blended onto the color made opaque, and the original alpha is put back at
        // the end.
        color = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), overlayColor, overlay);
        // The tint step runs only when a nonzero overlay was computed and accentColor is not
        // transparent.
        if ((overlay > 0.0f) && (accentColor != Color.TRANSPARENT))
            color = MaterialColors.layer(color, ColorUtils.setAlphaComponent(accentColor, ACCENT_ALPHA));
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public int overlayIfNeeded(int color, float elevation) {
        return (enabled && isSurfaceColor(color)) ? compositeOverlay(color, elevation) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
