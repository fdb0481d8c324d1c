/*
 * Checks the settings screen: each row's click starts the expected screen or link, the rate link
 * falls back to the web listing when no store app resolves, clearing the cache deletes files and
 * zeroes the cached paging values, and the night switch stores and applies the mode and relaunches
 * from the splash. It also checks that a cold start comes up in the saved mode. The night mode
 * lives both in the stored preferences and in AppCompat's process-wide default, so resetNightMode
 * restores both after every test. click needs the activity field built first.
 */
package com.mivitia.miui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.helper.MyApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;

import app.common.ui.AppSettings;
import app.common.ui.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The store URI the rate row opens when something resolves it.
     */
    private static final String STORE = "market://details?id=com.mivitia.miui";
    /**
     * The web listing the rate row falls back to; the share text uses the http form instead, so
     * the two strings are not interchangeable.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.mivitia.miui";

    /** The banner code asks the activity for its display, which needs a real activity context. */
    @BeforeClass
    public static void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    @After
    public void resetNightMode() {
        // The preferences outlive a test, and each start applies the saved mode.
        AppSettings.setNightMode(RuntimeEnvironment.getApplication(), AppCompatDelegate.MODE_NIGHT_NO);
        // MODE_NIGHT_UNSPECIFIED is AppCompat's starting value, so the next test begins from a
        // neutral process-wide mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private SettingsActivity activity;

    /**
     * Clicks a row and returns the intent it started, or null if it started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensItsScreensAndLinks() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        // With checkActivities off, every start is recorded whether or not anything resolves it.
        assertEquals(new ComponentName(activity, NewUpdatesActivity.class), click(R.id.newLayout).getComponent());
        assertEquals(new ComponentName(activity, HelpActivity.class), click(R.id.helpLayout).getComponent());

        Intent rate = click(R.id.likeLayout);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());

        Intent follow = click(R.id.followLayout);
        assertEquals(Uri.parse("http://instagram.com/_u/sample_studio"), follow.getData());
        // Setting the package limits the link to that one app rather than any handler of the URI.
        assertEquals("com.instagram.android", follow.getPackage());

        Intent chooser = click(R.id.shareLayout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual share intent is wrapped inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the string resource, a newline, then the http listing.
        assertEquals(activity.getString(R.string.share_text)
                + "\nhttp://play.google.com/store/apps/details?id=com.mivitia.miui", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebListingWhenNoStoreApp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Only the web intent resolves, so starting the store intent fails and the click is
        // expected to fall back.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

        assertEquals(Uri.parse(WEB), click(R.id.likeLayout).getData());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndResetsTheCachedPaging() throws IOException {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A file inside a subfolder checks that clearing reaches nested directories, not only
        // top-level files.
        File cached = new File(new File(activity.getCacheDir(), "thumbs"), "a.png");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        // Non-zero values, so a reset to 0 is visible.
        AppSettings.setCachedPage(activity, 3);
        AppSettings.setCachedOffset(activity, 40);
        AppSettings.setCachedCount(activity, 60);

        activity.findViewById(R.id.cacheLayout).performClick();
        // Clearing finishes asynchronously, and its toast marks the end.
        ServerRule.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Cache cleared", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString());
        assertFalse(cached.exists());
        PrefsHelper prefs = PrefsHelper.from(activity);
        // The default of -1 tells a key reset to 0 apart from a missing key.
        assertEquals(0, prefs.getInt("CACHED_PAGE", -1));
        assertEquals(0, prefs.getInt("CACHED_OFFSET", -1));
        assertEquals(0, prefs.getInt("CACHED_COUNT", -1));
    }

    @Test
    public void nightSwitchStoresAppliesAndRelaunchesFromSplash() {
        // Saved before the activity starts, so the switch shows the mode at creation.
        AppSettings.setNightMode(RuntimeEnvironment.getApplication(), AppCompatDelegate.MODE_NIGHT_YES);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton night = activity.findViewById(R.id.switchDark);
        assertTrue(night.isChecked());
        // Showing the saved state at startup must not relaunch anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        night.setChecked(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppSettings.getNightMode(activity));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, SplashActivity.class), relaunch.getComponent());
        // Both flags must be set so the relaunch replaces the whole task: NEW_TASK alone would
        // fail this mask check.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, relaunch.getFlags() & newTask);

        night.setChecked(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppSettings.getNightMode(activity));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * The night bits of the configuration that a screen opened after a cold start shows. A new
     * process holds no activity, so AppCompat is first made to forget those of earlier tests.
     */
    private static int nightAfterColdStart(int savedMode) throws ReflectiveOperationException {
        // Reads AppCompat's private static field by name through reflection, so it depends on that
        // field name.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppSettings.setNightMode(RuntimeEnvironment.getApplication(), savedMode);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The mask keeps only the night bits, leaving UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        return screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void aColdStartComesUpInTheSavedMode() throws ReflectiveOperationException {
        // Yes runs before no, so the second cold start must undo the mode left by the first.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightAfterColdStart(AppCompatDelegate.MODE_NIGHT_YES));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightAfterColdStart(AppCompatDelegate.MODE_NIGHT_NO));
    }
}
