/*
 * Checks ColorOverlay, which lightens the theme's surface colour in step with elevation. One test
 * reads its settings from a dark Material theme. The others build it directly from explicit
 * colours and settings, then check the overlay alpha, the composite colour and the disabled case.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorOverlayTest {
    private static final int SURFACE = 0xFF121212;

    @Test
    public void darkMaterialThemeLightensItsSurfaceWithElevation() {
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        ColorOverlay overlay = new ColorOverlay(dark);

        // Eight density-independent pixels, converted to pixels with the display's density.
        int raised = overlay.overlayIfNeeded(SURFACE, 8 * dark.getResources().getDisplayMetrics().density);

        assertTrue(overlay.isEnabled());
        assertTrue(Color.red(raised) > Color.red(SURFACE));
        // A colour other than the surface comes back unchanged, whatever the elevation.
        assertEquals(Color.RED, overlay.overlayIfNeeded(Color.RED, 8));
    }

    @Test
    public void overlayAlphaGrowsWithElevationAndIsCapped() {
        ColorOverlay overlay = new ColorOverlay(true, Color.WHITE, Color.TRANSPARENT, SURFACE, 2);

        // Zero elevation must give exactly 0, not the 0.02 that the expected formula's constant
        // alone would add. Elevation 8 here expects (4.5·ln 5 + 2)/100, about 0.0924. A huge
        // elevation is capped at 1.
        assertEquals(0f, overlay.computeElevationOverlay(0), 0);
        assertEquals((4.5f * (float) Math.log(5) + 2f) / 100f, overlay.computeElevationOverlay(8), 1e-6);
        assertEquals(1f, overlay.computeElevationOverlay(1e30f), 0);
    }

    @Test
    public void compositeKeepsTheSurfaceAlphaAndAddsTheTintOnlyWhenSet() {
        ColorOverlay plain = new ColorOverlay(true, Color.WHITE, Color.TRANSPARENT, SURFACE, 1);
        ColorOverlay tinted = new ColorOverlay(true, Color.WHITE, Color.BLUE, SURFACE, 1);
        int halfSurface = 0x80121212;

        // Overlaying a half-transparent surface keeps its 0x80 alpha rather than making it opaque.
        assertEquals(0x80, Color.alpha(plain.overlayIfNeeded(halfSurface, 4)));
        assertNotEquals(plain.compositeOverlay(SURFACE, 4), tinted.compositeOverlay(SURFACE, 4));
        // At zero elevation even the tinted overlay leaves the surface as it is.
        assertEquals(SURFACE, tinted.compositeOverlay(SURFACE, 0));
    }

    @Test
    public void disabledOverlayLeavesColoursAlone() {
        ColorOverlay off = new ColorOverlay(false, Color.WHITE, Color.BLUE, SURFACE, 1);

        assertEquals(SURFACE, off.overlayIfNeeded(SURFACE, 24));
    }
}
