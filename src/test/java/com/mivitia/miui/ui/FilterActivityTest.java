package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.common.ui.AppSettings;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.SET_WALLPAPER", "android.permission.READ_EXTERNAL_STORAGE"};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The app's preferences helper outlives a test: start each as a fresh install.
        AppSettings.setFirstTimeFilter(app, true);
    }

    @After
    public void closeGlide() {
        Glide.tearDown();
    }

    /** As the viewer's apply button (RingtoneActions.applyWallpaper) opens the filter screen. */
    private FilterActivity start(String name) {
        MediaItem item = new MediaItem(name, "", ExploreActivityTest.FILES + name + ".png", 1);
        Intent intent = new Intent(app, FilterActivity.class).putExtra("INTENT_WALLPAPER", item);
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    private static Bitmap loaded(FilterActivity activity) {
        ImageView image = activity.findViewById(R.id.imageView);
        ServerRule.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        return shown(activity);
    }

    private static Bitmap shown(FilterActivity activity) {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.imageView)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static void fling(FilterActivity activity, float fromX, float toX) {
        View image = activity.findViewById(R.id.imageView);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString();
    }

    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void flingsCycleTheFiltersAndTheTickSetsTheShownOneAsWallpaper() {
        FilterActivity activity = start("northern_lights");
        Bitmap original = loaded(activity);
        assertTrue(close(ExploreActivityTest.serverColour("northern_lights"), centre(original)));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag("showcase.FeatureGuide"));

        fling(activity, 300, 100);
        Bitmap grey = shown(activity);
        assertNotEquals(centre(original), centre(grey));
        assertEquals(Color.red(centre(grey)), Color.blue(centre(grey)));
        fling(activity, 100, 300);
        assertSame(original, shown(activity));
        fling(activity, 100, 300);
        // Back from the first filter wraps to the ninth, which lightens every channel.
        Bitmap ninth = shown(activity);
        assertEquals(Math.min(255, Color.green(centre(original)) + 60), Color.green(centre(ninth)));

        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.imgTick).performClick();
        ServerRule.waitUntil(() -> wallpaper() != null);
        assertTrue(wallpaper().sameAs(ninth));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name)).listFiles((dir, name) -> name.startsWith("wp_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(close(centre(ninth), centre(BitmapFactory.decodeFile(saved[0].getPath()))));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar"));

        // The showcase comes with the first load only.
        assertTrue(!AppSettings.isFirstTimeFilter(app));
        FilterActivity again = start("northern_lights");
        loaded(again);
        assertNull(again.getWindow().getDecorView().findViewWithTag("showcase.FeatureGuide"));
    }

    @Test
    public void beforeTheImageFlingsOnlyToastAndADeniedPermissionSetsNothing() {
        FilterActivity waiting = start("not_on_the_server");
        fling(waiting, 300, 100);
        assertEquals("Wallpaper is loading..", toastText());
        assertNull(shown(waiting));

        FilterActivity activity = start("forest_path");
        loaded(activity);
        activity.findViewById(R.id.imgTick).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ServerRule.waitUntil(() -> app.getString(R.string.required_permission).equals(toastText()));
        assertNull(wallpaper());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar"));
    }

    private static boolean close(int a, int b) {
        return ExploreActivityTest.close(a, b);
    }
}
