/*
 * Checks how DrawableLoader resolves a drawable against a theme. It uses a popup-menu background
 * whose fill follows the theme: 0xFF121212 under the dark theme and white under the light one. One
 * test passes the theme explicitly, one lets the drawable's context supply it, and one checks that
 * an id with no resource still throws.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The background is a GradientDrawable, so its fill colour shows which theme it was inflated
     * with.
     */
    private static int surfaceOf(Object drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private Resources.Theme theme(int style) {
        Resources.Theme theme = app.getResources().newTheme();
        // The true argument makes the style's values replace any already in the new theme.
        theme.applyStyle(style, true);
        return theme;
    }

    @Test
    public void loadsADrawableWithTheGivenTheme() {
        int background = R.drawable.mtrl_popupmenu_background;

        Object dark = DrawableLoader.getDrawable(app, background, theme(R.style.Theme_MaterialComponents));
        Object light = DrawableLoader.getDrawable(app, background, theme(R.style.Theme_MaterialComponents_Light));

        assertEquals(0xFF121212, surfaceOf(dark));
        assertEquals(0xFFFFFFFF, surfaceOf(light));
    }

    @Test
    public void withoutAThemeTheDrawableContextsOwnThemeIsUsed() {
        Context dark = new ContextThemeWrapper(app, R.style.Theme_MaterialComponents);

        // A dark surface shows that the theme applied was the one belonging to the drawable
        // context.
        Object drawable = DrawableLoader.getDrawableForContext(app, dark, R.drawable.mtrl_popupmenu_background);

        assertEquals(0xFF121212, surfaceOf(drawable));
    }

    @Test
    public void anUnknownIdFailsAfterTheResourcesFallback() {
        // With a null theme and an id that resolves to nothing, the lookup ends in
        // Resources.NotFoundException rather than a null drawable.
        assertThrows(Resources.NotFoundException.class, () -> DrawableLoader.getDrawable(app, 0x7f0fffff, null));
    }
}
