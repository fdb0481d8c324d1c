package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.database.WallWaveDatabase;

import java.util.Arrays;

import app.common.ui.AppSettings;
import app.common.ui.ProgressDialogHelper;
import app.fragments.RingtoneFragment;
import app.fragments.WallpaperFragment;
import app.media.ProgressHudFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** RingtoneFragment sizes its banner from the activity's display, which Robolectric gives activity contexts only. */
    @BeforeClass
    public static void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void defaultContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    @After
    public void tearDown() {
        AppSettings.setRatingCount(app, 0);
        Glide.tearDown();
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    /** As SplashActivity starts it. */
    private DashboardActivity start() {
        Intent intent = new Intent(app, DashboardActivity.class);
        intent.putExtra("INTENT_SINGLE_URL", "http://127.0.0.1:8089/files/wallpapers/northern_lights.png");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertBackground(DashboardActivity activity, int viewId, int drawableId) {
        GradientDrawable expected = (GradientDrawable) ContextCompat.getDrawable(activity, drawableId);
        GradientDrawable actual = (GradientDrawable) activity.findViewById(viewId).getBackground();
        assertEquals(expected.getColor(), actual.getColor());
        assertTrue(Arrays.equals(expected.getCornerRadii(), actual.getCornerRadii()));
    }

    private void assertShown(DashboardActivity activity, Class<? extends Fragment> shown, Fragment... hidden) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.content);
        for (Fragment candidate : fragments.getFragments()) {
            if (candidate.getId() == R.id.content && !candidate.isHidden()) {
                fragment = candidate;
            }
        }
        assertTrue(shown.isInstance(fragment) && fragment.isVisible());
        for (Fragment other : hidden) {
            assertTrue(other.isHidden());
        }
        boolean wallpapers = shown == WallpaperFragment.class;
        assertBackground(activity, R.id.txtWallpaper, wallpapers ? R.drawable.switch_left_select : R.drawable.switch_left_deselect);
        assertBackground(activity, R.id.txtRingtone, wallpapers ? R.drawable.switch_right_deselect : R.drawable.switch_right_select);
    }

    private static String next(DashboardActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesSpinnerBackSearchAndSettings() {
        DashboardActivity activity = start();
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_WALLPAPER",
                "android.permission.READ_EXTERNAL_STORAGE"), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment wallpapers = fragments.findFragmentByTag("wallpaper");
        assertShown(activity, WallpaperFragment.class);

        activity.findViewById(R.id.txtRingtone).performClick();
        idle();
        Fragment ringtones = fragments.findFragmentByTag("ringtones");
        assertShown(activity, RingtoneFragment.class, wallpapers);
        activity.findViewById(R.id.txtWallpaper).performClick();
        idle();
        assertShown(activity, WallpaperFragment.class, ringtones);

        Spinner spinner = activity.findViewById(R.id.selectCategory);
        assertEquals("Wallpapers", spinner.getItemAtPosition(0).toString());
        assertEquals("Ringtones", spinner.getItemAtPosition(1).toString());
        spinner.setSelection(1);
        idle();
        assertShown(activity, RingtoneFragment.class, wallpapers);
        activity.onBackPressed();
        idle();
        assertEquals(0, spinner.getSelectedItemPosition());
        assertShown(activity, WallpaperFragment.class, ringtones);
        assertFalse(activity.isFinishing());

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.imgSearch).performClick();
        assertEquals(SearchCategoryActivity.class.getName(), next(activity));
        shadowOf(activity).clickMenuItem(R.id.action_setting);
        assertEquals(SettingsActivity.class.getName(), next(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reviewRequestGoesToPlayCoreOnlyAtRatingCountThree() {
        AppSettings.setRatingCount(app, 2);
        start();
        AppSettings.setRatingCount(app, 3);
        start();
        ServerRule.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent review = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", review.getAction());
        assertEquals("com.android.vending", review.getPackage());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void progressHudAsProgressDialogHelperShowsIt() {
        DashboardActivity activity = start();
        ProgressDialogHelper.INSTANCE.showProgress(activity);
        idle();
        ProgressHudFragment hud = (ProgressHudFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar");
        Dialog dialog = hud.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading..", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        ProgressDialogHelper.INSTANCE.hideProgress();
        idle();
        assertFalse(hud.isAdded());
        assertFalse(dialog.isShowing());
    }
}
