package com.mivitia.miui.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.roughike.swipeselector.SwipeSelector;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.common.ui.AppNavigator;
import app.common.ui.StorageConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As the gradient tab's button and the splash retry open it. */
    private GradientActivity start() {
        return Robolectric.buildActivity(GradientActivity.class, new Intent(app, GradientActivity.class)).setup().get();
    }

    private static GradientDrawable preview(GradientActivity activity) {
        return (GradientDrawable) activity.findViewById(R.id.mainView).getBackground();
    }

    private int colour(int id) {
        return ContextCompat.getColor(app, id);
    }

    private static int visibility(GradientActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private File[] savedFiles() {
        File[] files = new File(StorageConfig.SAVE_PATH).listFiles((dir, name) -> name.matches("wp_\\d+\\.png"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void barsPreviewCheckKeepsCancelDropsAndSaveWritesThePngAndSetsIt() {
        GradientActivity activity = start();
        int[] start = {colour(R.color.top_color), colour(R.color.center_color), colour(R.color.end_color)};
        assertArrayEquals(start, preview(activity).getColors());
        ViewSwitcher top = activity.findViewById(R.id.topSwitcher);
        ColorSeekBar topBar = activity.findViewById(R.id.topColorSlider);

        activity.findViewById(R.id.linearTop).performClick();
        assertEquals(1, top.getDisplayedChild());
        assertEquals(View.VISIBLE, visibility(activity, R.id.imgTopCheck));
        assertEquals(View.VISIBLE, visibility(activity, R.id.imgTopCancel));
        topBar.setColorBarPosition(35);
        int picked = topBar.getColor();
        assertEquals(picked, preview(activity).getColors()[0]);
        activity.findViewById(R.id.imgTopCancel).performClick();
        assertArrayEquals(start, preview(activity).getColors());
        assertEquals(0, top.getDisplayedChild());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.imgTopCheck));

        activity.findViewById(R.id.linearTop).performClick();
        topBar.setColorBarPosition(35);
        activity.findViewById(R.id.imgTopCheck).performClick();
        assertEquals(0, top.getDisplayedChild());
        // The kept colour is now the shown set's, so an orientation redraws it.
        ((SwipeSelector) activity.findViewById(R.id.selector)).selectItemAt(3);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, preview(activity).getOrientation());
        assertArrayEquals(new int[]{picked, start[1], start[2]}, preview(activity).getColors());

        java.util.List<File> before = java.util.Arrays.asList(savedFiles());
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.SET_WALLPAPER", "android.permission.READ_EXTERNAL_STORAGE");
        activity.findViewById(R.id.imgTick).performClick();
        ServerRule.waitUntil(() -> wallpaper() != null);
        Bitmap set = wallpaper();
        View mainView = activity.findViewById(R.id.mainView);
        assertEquals(mainView.getWidth(), set.getWidth());
        assertTrue(ExploreActivityTest.close(picked, set.getPixel(0, set.getHeight() / 2)));
        assertTrue(ExploreActivityTest.close(start[2], set.getPixel(set.getWidth() - 1, set.getHeight() / 2)));
        java.util.List<File> added = new java.util.ArrayList<>(java.util.Arrays.asList(savedFiles()));
        added.removeAll(before);
        assertEquals(1, added.size());
        assertTrue(BitmapFactory.decodeFile(added.get(0).getPath()).sameAs(set));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar"));
    }

    @Test
    public void resetShowsTheBarsAtRandomColoursAndADeniedSaveWritesNothing() {
        GradientActivity activity = start();
        activity.findViewById(R.id.linearCenter).performClick();
        activity.findViewById(R.id.imgRandom).performClick();
        int[] switchers = {R.id.topSwitcher, R.id.centerSwitcher, R.id.bottomSwitcher};
        for (int id : switchers) {
            assertEquals(1, ((ViewSwitcher) activity.findViewById(id)).getDisplayedChild());
        }
        for (int id : new int[]{R.id.imgTopCheck, R.id.imgTopCancel, R.id.imgCenterCheck, R.id.imgCenterCancel,
                R.id.imgBottomCheck, R.id.imgBottomCancel}) {
            assertEquals(View.INVISIBLE, visibility(activity, id));
        }
        ColorSeekBar topBar = activity.findViewById(R.id.topColorSlider);
        ColorSeekBar centerBar = activity.findViewById(R.id.centerColorSlider);
        ColorSeekBar bottomBar = activity.findViewById(R.id.bottomColorSlider);
        assertArrayEquals(new int[]{topBar.getColor(), centerBar.getColor(), bottomBar.getColor()}, preview(activity).getColors());
        int orientation = (Integer) ((SwipeSelector) activity.findViewById(R.id.selector)).getSelectedItem().value;
        assertEquals(AppNavigator.gradientOrientation(orientation), preview(activity).getOrientation());
        // The bars stay usable after a reset.
        bottomBar.setColorBarPosition(90);
        assertEquals(bottomBar.getColor(), preview(activity).getColors()[2]);

        int before = savedFiles().length;
        activity.findViewById(R.id.imgTick).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ServerRule.waitUntil(() -> app.getString(R.string.required_permission).equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString()));
        assertNull(wallpaper());
        assertEquals(before, savedFiles().length);
    }

    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }
}
