/*
 * Exercises DashboardActivity through the Dashboards helper: the wallpaper/ringtone switch, the
 * category spinner, back handling, the toolbar's search and settings, the fragments' survival
 * across recreation, the review prompt counted over cold starts, and the progress HUD. Fragments
 * are found by their tags, "wallpaper" and "ringtones". Which one is shown is checked both from
 * the fragments' own visibility and from the switch backgrounds. The main looper is idled after
 * each click because fragment transactions are committed asynchronously. tearDown resets the
 * stored rating count and releases the helper, so neither carries into the next test.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.helper.MyApplication;

import java.util.Arrays;

import app.common.ui.AppSettings;
import app.common.ui.ProgressDialogHelper;
import app.fragments.Dashboards;
import app.fragments.RingtoneFragment;
import app.fragments.WallpaperFragment;
import app.media.ProgressHudFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // Cleared after the class, so later test classes run with Robolectric's default contexts.
        System.clearProperty("robolectric.createActivityContexts");
    }

    @After
    public void tearDown() {
        // The rating count lives in preferences that persist across tests, so it goes back to 0
        // here.
        AppSettings.setRatingCount(app, 0);
        // Releases whatever the Dashboards helper holds from this test.
        Dashboards.release();
    }

    private static void idle() {
        // Runs every task queued on the main looper, where committed fragment transactions and the
        // spinner's selection callback run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertBackground(DashboardActivity activity, int viewId, int drawableId) {
        // Each getDrawable call returns a new Drawable, but drawables from one resource share a
        // ConstantState. assertSame on the states therefore shows that the view's background comes
        // from that resource.
        assertSame(ContextCompat.getDrawable(activity, drawableId).getConstantState(),
                activity.findViewById(viewId).getBackground().getConstantState());
    }

    /** The search button lies whole on the screen, with its word, and opens category search. */
    private static void assertSearchShowsWholeAndOpensSearch(DashboardActivity activity) {
        View search = activity.findViewById(R.id.imgSearch);
        Rect shown = new Rect();
        assertTrue(search.getGlobalVisibleRect(shown));
        // The visible rect is as wide as the view only when no part of the button is clipped off
        // the screen.
        assertEquals(search.getWidth(), shown.width());
        // The label is read as the second child of the button's parent.
        assertEquals("Search", ((TextView) ((ViewGroup) search.getParent()).getChildAt(1)).getText().toString());
        // Clearing first ensures that next() reads the activity this click started, not one queued
        // earlier.
        shadowOf(activity).clearNextStartedActivities();
        search.performClick();
        assertEquals(SearchCategoryActivity.class.getName(), next(activity));
    }

    /** Shown, the other hidden, and the switches' backgrounds telling which is selected. */
    private void assertShown(DashboardActivity activity, Fragment shown, Fragment hidden) {
        // hidden is null when the other fragment has not been created yet, as at the first start.
        assertTrue(shown.isVisible() && (hidden == null || hidden.isHidden()));
        boolean wallpapers = shown instanceof WallpaperFragment;
        // The left switch stands for wallpapers and the right switch for ringtones. For example,
        // with ringtones shown, the expected backgrounds are left deselect and right select.
        assertBackground(activity, R.id.txtWallpaper, wallpapers ? R.drawable.switch_left_select : R.drawable.switch_left_deselect);
        assertBackground(activity, R.id.txtRingtone, wallpapers ? R.drawable.switch_right_deselect : R.drawable.switch_right_select);
    }

    private static String next(DashboardActivity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls read two different
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesSpinnerBackSearchAndSettings() {
        DashboardActivity activity = Dashboards.start();
        // At start, the activity must request these three permissions, in this order.
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_WALLPAPER",
                "android.permission.READ_EXTERNAL_STORAGE"), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment wallpapers = fragments.findFragmentByTag("wallpaper");
        assertTrue(wallpapers instanceof WallpaperFragment);
        // Only the wallpaper fragment exists at start, so no hidden fragment is passed.
        assertShown(activity, wallpapers, null);

        activity.findViewById(R.id.txtRingtone).performClick();
        idle();
        // The ringtone fragment is looked up only after the click, once the transaction that adds
        // it has run.
        Fragment ringtones = fragments.findFragmentByTag("ringtones");
        assertTrue(ringtones instanceof RingtoneFragment);
        assertShown(activity, ringtones, wallpapers);
        activity.findViewById(R.id.txtWallpaper).performClick();
        idle();
        assertShown(activity, wallpapers, ringtones);

        Spinner spinner = activity.findViewById(R.id.selectCategory);
        assertEquals("Wallpapers", spinner.getItemAtPosition(0).toString());
        assertEquals("Ringtones", spinner.getItemAtPosition(1).toString());
        // Spinner position 1 is Ringtones, and selecting it must switch fragments just as the text
        // switch does.
        spinner.setSelection(1);
        idle();
        assertShown(activity, ringtones, wallpapers);
        // With ringtones shown, back returns to wallpapers and resets the spinner to 0 instead of
        // finishing.
        activity.onBackPressed();
        idle();
        assertEquals(0, spinner.getSelectedItemPosition());
        assertShown(activity, wallpapers, ringtones);
        assertFalse(activity.isFinishing());

        shadowOf(activity).clearNextStartedActivities();
        Toolbar toolbar = activity.findViewById(R.id.dashboardBar);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_setting).getTitle().toString());
        assertSearchShowsWholeAndOpensSearch(activity);
        toolbar.getMenu().performIdentifierAction(R.id.action_setting, 0);
        assertEquals(SettingsActivity.class.getName(), next(activity));
        // With wallpapers already shown, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The qualifier applies only to activities built after it is set, so a new dashboard is
        // started to check the search button at that width.
        RuntimeEnvironment.setQualifiers("w411dp");
        assertSearchShowsWholeAndOpensSearch(Dashboards.start());
    }

    @Test
    public void aRecreatedDashboardKeepsOneWallpaperPageAndSwitchesToItsRestoredRingtones() {
        ActivityController<DashboardActivity> controller = Dashboards.launch();
        controller.get().findViewById(R.id.txtRingtone).performClick();
        idle();
        controller.get().findViewById(R.id.txtWallpaper).performClick();
        idle();
        // recreate destroys the activity and builds it again, as a configuration change does,
        // restoring fragments from saved state.
        controller.recreate();
        idle();
        DashboardActivity activity = controller.get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Counting by tag would catch a second wallpaper fragment added on top of the restored
        // one.
        assertEquals(1, fragments.getFragments().stream().filter(f -> "wallpaper".equals(f.getTag())).count());
        activity.findViewById(R.id.txtRingtone).performClick();
        idle();
        // The restored ringtone fragment must still be found by its tag and shown by the switch.
        assertShown(activity, fragments.findFragmentByTag("ringtones"), fragments.findFragmentByTag("wallpaper"));
    }

    /** What a cold start runs first: the Application's onCreate, on the settings stored so far. */
    private void coldStart() {
        ((MyApplication) app).onCreate();
    }

    @Test
    public void onlyTheThirdStartRequestsAReviewFromPlayCore() throws InterruptedException {
        // The preferences outlive a test: this one begins as a fresh install.
        AppSettings.setRatingCount(app, 0);
        // Each coldStart then start is one launch, so the third pair is the third start counted
        // from zero.
        coldStart();
        Dashboards.start();
        coldStart();
        Dashboards.start();
        coldStart();
        Dashboards.start();
        // The review binding can arrive after start returns, so the test waits until some service
        // start is recorded.
        ServerRule.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent review = shadowOf(app).getNextStartedService();
        // The action and package identify the in-app review service that the Play Core library
        // binds to.
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", review.getAction());
        assertEquals("com.android.vending", review.getPackage());
        // Exactly one service start for three launches.
        assertNull(shadowOf(app).getNextStartedService());

        coldStart();
        Dashboards.start();
        // Gives a late request time to show up, so the fourth start is proven to start no service.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void progressHudAsProgressDialogHelperShowsIt() {
        DashboardActivity activity = Dashboards.start();
        // The HUD is added as a fragment tagged "CustomProgressBar", which is found after the
        // looper runs its transaction.
        ProgressDialogHelper.INSTANCE.showProgress(activity);
        idle();
        ProgressHudFragment hud = (ProgressHudFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomProgressBar");
        Dialog dialog = hud.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading..", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Not cancelable, so back or an outside touch cannot dismiss the HUD.
        assertFalse(shadowOf(dialog).isCancelable());

        ProgressDialogHelper.INSTANCE.hideProgress();
        idle();
        // Hiding removes the fragment and closes its dialog with it.
        assertFalse(hud.isAdded());
        assertFalse(dialog.isShowing());
    }
}
