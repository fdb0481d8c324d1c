/*
 * Tests FilterActivity, which loads a wallpaper, cycles filters on horizontal flings, and sets the
 * shown bitmap as wallpaper when the tick is clicked. start opens it with the MediaItem the viewer
 * passes, loaded waits until the ImageView holds a bitmap, and fling sends a synthetic down, move
 * and up across the image. centre samples the middle pixel to tell filters apart. The first-time
 * flag is restored before each test so the feature showcase can appear on the first load.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaItem;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.common.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest extends ExploreTestSupport {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Before
    public void freshInstall() {
        // The app's preferences helper outlives a test.
        AppSettings.setFirstTimeFilter(app, true);
    }

    /** As the viewer's apply button (MediaActions.applyWallpaper) opens the filter screen. */
    private FilterActivity start(String name) {
        Intent intent = new Intent(app, FilterActivity.class)
                .putExtra("INTENT_WALLPAPER", new MediaItem(name, "", FILES + name + ".png", 1));
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    private static Bitmap shown(Activity activity) {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.imageView)).getDrawable();
        // Null while no bitmap is set, such as during loading or after a failed load.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static Bitmap loaded(Activity activity) {
        ServerRule.waitUntil(() -> shown(activity) != null);
        return shown(activity);
    }

    private static void fling(Activity activity, float fromX, float toX) {
        View image = activity.findViewById(R.id.imageView);
        long t = SystemClock.uptimeMillis();
        // The three events share one down time, 10 ms apart, at y = 200. For example,
        // fling(activity, 300, 100) moves through x = 200 and travels right to left.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean showcase(Activity activity) {
        // The showcase is found by its view tag anywhere in the window.
        return activity.getWindow().getDecorView().findViewWithTag("showcase.FeatureGuide") != null;
    }

    @Test
    public void flingsCycleTheFiltersAndTheTickSetsTheShownOneAsWallpaper() {
        FilterActivity activity = start("northern_lights");
        Bitmap original = loaded(activity);
        assertTrue(showcase(activity));

        // A right-to-left fling applies the next filter. Its centre differs from the original and
        // is grey, with equal red, green and blue.
        fling(activity, 300, 100);
        int grey = centre(shown(activity));
        assertNotEquals(centre(original), grey);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        fling(activity, 100, 300);
        // Flinging back shows the very same original bitmap object, not a copy.
        assertSame(original, shown(activity));
        // Back from the first filter wraps to the ninth, which lightens every channel.
        fling(activity, 100, 300);
        // A left-to-right fling from the first filter wraps round to the last one.
        Bitmap ninth = shown(activity);
        // Green rises by 60, capped at 255. For example, a green of 100 becomes 160, and a green
        // of 230 becomes 255.
        assertEquals(Math.min(255, Color.green(centre(original)) + 60), Color.green(centre(ninth)));

        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.imgTick).performClick();
        ServerRule.waitUntil(() -> wallpaper() != null);
        // sameAs compares pixels, so the wallpaper set must be exactly the filtered bitmap shown.
        assertTrue(wallpaper().sameAs(ninth));
        // Only names of the form wp_ followed by digits and .jpg count, inside the app-named
        // folder under Downloads.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name)).listFiles((dir, name) -> name.matches("wp_\\d+\\.jpg"));
        assertEquals(1, saved.length);
        // JPEG shifts colours slightly, hence a loose comparison.
        assertTrue(close(centre(ninth), centre(BitmapFactory.decodeFile(saved[0].getPath()))));
        // After a successful set, no progress HUD remains.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar"));

        // The showcase comes with the first load only.
        FilterActivity again = start("northern_lights");
        // The stored settings now record that the showcase was shown, so a second load must not
        // show it again.
        loaded(again);
        assertFalse(showcase(again));
    }

    @Test
    public void beforeTheImageFlingsOnlyToastAndADeniedPermissionSetsNothing() {
        // This image is never served, so the activity stays in its loading state.
        FilterActivity waiting = start("not_on_the_server");
        fling(waiting, 300, 100);
        assertEquals("Wallpaper is loading..", toastText());
        // The fling changed nothing on screen.
        assertNull(shown(waiting));

        FilterActivity activity = start("forest_path");
        loaded(activity);
        activity.findViewById(R.id.imgTick).performClick();
        deny(activity);
        assertEquals(app.getString(R.string.required_permission), toastText());
        assertNull(wallpaper());
        // The HUD can still be up after the denial, so the test waits for it to be removed.
        ServerRule.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar") == null);
    }
}
