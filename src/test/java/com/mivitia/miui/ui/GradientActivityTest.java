/*
 * Tests GradientActivity, which previews a three-colour GradientDrawable on mainView and saves it
 * as a PNG that it also sets as wallpaper. Each of the top, centre and bottom colours has a row.
 * Clicking a row flips its ViewSwitcher to a ColorSeekBar and shows check and cancel buttons.
 * Moving the bar previews the colour at once, check keeps it in the committed set, and cancel
 * restores the committed colour. The SwipeSelector picks the orientation, the random button resets
 * every panel, and the tick writes the image under StorageConfig.SAVE_PATH once permissions are
 * granted.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ViewSwitcher;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.roughike.swipeselector.SwipeSelector;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.ui.AppNavigator;
import app.common.ui.StorageConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientActivityTest extends ExploreTestSupport {

    /** As the gradient tab's button and the splash retry open it. */
    private GradientActivity start() {
        // setup() brings the activity to resumed and visible, so mainView has its size before the
        // save.
        return Robolectric.buildActivity(GradientActivity.class, new Intent(app, GradientActivity.class)).setup().get();
    }

    private static GradientDrawable preview(android.app.Activity activity) {
        return (GradientDrawable) activity.findViewById(R.id.mainView).getBackground();
    }

    private static List<File> saved() {
        File[] files = new File(StorageConfig.SAVE_PATH).listFiles((dir, name) -> name.matches("wp_\\d+\\.png"));
        // listFiles returns null when the folder does not exist yet, so an empty list stands in
        // its place.
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    @Test
    public void barsPreviewCheckKeepsCancelDropsAndSaveWritesThePngAndSetsIt() {
        GradientActivity activity = start();
        // The preview starts from the three colour resources, in top, centre and end order.
        int[] start = {app.getColor(R.color.top_color), app.getColor(R.color.center_color), app.getColor(R.color.end_color)};
        assertArrayEquals(start, preview(activity).getColors());
        ViewSwitcher top = activity.findViewById(R.id.topSwitcher);
        ColorSeekBar topBar = activity.findViewById(R.id.topColorSlider);

        activity.findViewById(R.id.linearTop).performClick();
        // Child 1 of the switcher is the seek-bar panel, and child 0 is the closed row.
        assertEquals(1, top.getDisplayedChild());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgTopCancel).getVisibility());
        topBar.setColorBarPosition(35);
        // The colour at bar position 35 is read back from the bar rather than assumed.
        int picked = topBar.getColor();
        // Moving the bar changes the preview's first colour at once, before any check.
        assertEquals(picked, preview(activity).getColors()[0]);
        activity.findViewById(R.id.imgTopCancel).performClick();
        // Cancel restores the committed colours and closes the panel, leaving check invisible.
        assertArrayEquals(start, preview(activity).getColors());
        assertEquals(0, top.getDisplayedChild());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgTopCheck).getVisibility());

        activity.findViewById(R.id.linearTop).performClick();
        topBar.setColorBarPosition(35);
        // Check commits the same picked colour this time.
        activity.findViewById(R.id.imgTopCheck).performClick();
        // The kept colour now belongs to the committed set, which an orientation redraws.
        ((SwipeSelector) activity.findViewById(R.id.selector)).selectItemAt(3);
        // Item 3 of the selector gives LEFT_RIGHT. Redrawing from the committed set shows the kept
        // top colour first.
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, preview(activity).getOrientation());
        assertArrayEquals(new int[]{picked, start[1], start[2]}, preview(activity).getColors());

        List<File> before = saved();
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.imgTick).performClick();
        ServerRule.waitUntil(() -> wallpaper() != null);
        Bitmap set = wallpaper();
        // The wallpaper is rendered at the preview view's width.
        assertEquals(activity.findViewById(R.id.mainView).getWidth(), set.getWidth());
        // With LEFT_RIGHT, the left edge holds the top colour and the right edge the end colour.
        // Each is compared loosely at mid-height.
        assertTrue(close(picked, set.getPixel(0, set.getHeight() / 2)));
        assertTrue(close(start[2], set.getPixel(set.getWidth() - 1, set.getHeight() / 2)));
        List<File> added = saved();
        // Removing the files that existed before leaves only what this save wrote, which must be
        // exactly one PNG.
        added.removeAll(before);
        assertEquals(1, added.size());
        // PNG is lossless, so the decoded file must equal the wallpaper pixel for pixel.
        assertTrue(BitmapFactory.decodeFile(added.get(0).getPath()).sameAs(set));
        // After a successful save, no progress HUD remains.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar"));
    }

    @Test
    public void resetClosesThePanelsAtRandomColoursAndADeniedSaveWritesNothing() {
        GradientActivity activity = start();
        activity.findViewById(R.id.linearCenter).performClick();
        // Random is pressed while the centre panel is open, so the reset must close an open panel
        // too.
        activity.findViewById(R.id.imgRandom).performClick();
        for (int id : new int[]{R.id.topSwitcher, R.id.centerSwitcher, R.id.bottomSwitcher}) {
            assertEquals(0, ((ViewSwitcher) activity.findViewById(id)).getDisplayedChild());
        }
        for (int id : new int[]{R.id.imgTopCheck, R.id.imgTopCancel, R.id.imgCenterCheck, R.id.imgCenterCancel,
                R.id.imgBottomCheck, R.id.imgBottomCancel}) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        ColorSeekBar bottomBar = activity.findViewById(R.id.bottomColorSlider);
        // After the reset, the preview colours are whatever each bar now holds, in top, centre,
        // bottom order.
        assertArrayEquals(new int[]{((ColorSeekBar) activity.findViewById(R.id.topColorSlider)).getColor(),
                ((ColorSeekBar) activity.findViewById(R.id.centerColorSlider)).getColor(), bottomBar.getColor()}, preview(activity).getColors());
        int orientation = (Integer) ((SwipeSelector) activity.findViewById(R.id.selector)).getSelectedItem().value;
        // The preview orientation must match AppNavigator.gradientOrientation applied to the
        // selected item's value.
        assertEquals(AppNavigator.gradientOrientation(orientation), preview(activity).getOrientation());
        // A panel opens again after a reset, with its buttons.
        activity.findViewById(R.id.linearBottom).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBottomCheck).getVisibility());
        bottomBar.setColorBarPosition(90);
        // The bottom bar drives index 2 of the preview's colours.
        assertEquals(bottomBar.getColor(), preview(activity).getColors()[2]);

        List<File> before = saved();
        activity.findViewById(R.id.imgTick).performClick();
        deny(activity);
        assertEquals(app.getString(R.string.required_permission), toastText());
        assertNull(wallpaper());
        // A denied save writes no new file, so the listing equals the one taken before.
        assertEquals(before, saved());
    }
}
