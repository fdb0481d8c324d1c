/*
 * Loads drawable resources, first through AppCompat so vector drawables can be inflated, and falls
 * back to plain resource loading when that route is unavailable or fails. Both public methods
 * funnel into loadDrawable. If an AppCompat class is missing, a shared volatile flag turns the
 * vector route off for the rest of the process.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Shared across threads; once false, every later call skips AppCompat.
     */
    private static volatile boolean vectorEnabled = true;

    public static Drawable getDrawable(Context context, int drawableResId, Resources.Theme theme) {
        return loadDrawable(context, context, drawableResId, theme);
    }

    public static Drawable getDrawableForContext(Context context, Context drawableContext, int drawableResId) {
        return loadDrawable(context, drawableContext, drawableResId, null);
    }

    private static Drawable loadDrawable(Context originalContext, Context resourceContext, int drawableResId, Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                return loadVector(resourceContext, drawableResId, theme);
            }
        } catch (NoClassDefFoundError e) {
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException for a drawable from this app's own package is rethrown,
            // while one from another package is loaded with ContextCompat instead.
            if (originalContext.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return androidx.core.content.ContextCompat.getDrawable(resourceContext, drawableResId);
        } catch (Resources.NotFoundException e) {
            // fall back to loading through the context's resources below
        }
        // Without a caller theme, the resource context's own theme is used.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        return loadFromResources(resourceContext, drawableResId, theme);
    }

    private static Drawable loadFromResources(Context context, int drawableResId, Resources.Theme theme) {
        Resources resources = context.getResources();
        return ResourcesCompat.getDrawable(resources, drawableResId, theme);
    }

    private static Drawable loadVector(Context context, int drawableResId, Resources.Theme theme) {
        if (theme != null) {
            // Wrapping the context applies the caller's theme to the theme attributes the drawable
            // refers to.
            context = new ContextThemeWrapper(context, theme);
        }
        return AppCompatResources.getDrawable(context, drawableResId);
    }
}
