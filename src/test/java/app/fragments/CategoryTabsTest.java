/*
 * Exercises the Stock and Categories tabs of the dashboard against a test server that the class
 * rule shares across both tests. Each test starts the dashboard, selects a tab and waits for the
 * server's rows. It then taps rows and reads the category id from the intent that opens
 * WallpaperGridActivity. A stored page count decides which tap goes through an interstitial ad:
 * the tests set it directly and check that it returns to zero after the ad's tap. Glide and the
 * database are released after every test.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaCategory;
import com.mivitia.miui.ui.DashboardActivity;
import com.mivitia.miui.ui.WallpaperGridActivity;

import app.binding.ItemCategoryBinding;
import app.common.ui.AppSettings;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Stock (categories of 1) and Categories (categories of 2) tabs. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without this, shared Glide and database state would carry over into the next test's
     * application.
     */
    @After
    public void tearDown() {
        Dashboards.release();
    }

    private static ItemCategoryBinding row(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(Dashboards.row(list, position));
    }

    /**
     * Checks the title text and whether the row's badge is View.VISIBLE or View.GONE.
     */
    private static void assertRow(RecyclerView list, int position, String title, int badge) {
        assertEquals(title, row(list, position).title.getText().toString());
        assertEquals(badge, row(list, position).badge.getVisibility());
    }

    /**
     * Returns the id of the category that the tap opened. When throughAd is true, the tap must
     * show an ad first, so nothing may start until the main looper runs.
     */
    private static int tap(DashboardActivity activity, RecyclerView list, int position, boolean throughAd) {
        Dashboards.row(list, position).performClick();
        if (throughAd) {
            // The interstitial stand-in reports its dismissal through the main looper; the grid opens then.
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperGridActivity.class.getName(), intent.getComponent().getClassName());
        return intent.<MediaCategory>getParcelableExtra("WALL_CATEGORY").getId();
    }

    @Test
    public void listTheServersCategoriesAndOpenTheirGrids() {
        // Starting the count at 0 makes the fourth category tap below the one that goes through
        // the ad.
        AppSettings.setPageCount(app, 0);
        DashboardActivity activity = Dashboards.start();
        RecyclerView stock = Dashboards.list(Dashboards.tab(activity, 1));
        ServerRule.waitUntil(() -> Dashboards.count(stock) == 2);
        assertRow(stock, 0, "Classic Stock", View.GONE);
        assertRow(stock, 1, "Modern Stock", View.VISIBLE);
        ImageView banner = row(stock, 0).image;
        // Waits until the banner image has finished loading into a bitmap.
        ServerRule.waitUntil(() -> banner.getDrawable() instanceof BitmapDrawable);

        RecyclerView categories = Dashboards.list(Dashboards.tab(activity, 2));
        ServerRule.waitUntil(() -> Dashboards.count(categories) == 4);
        assertRow(categories, 0, "Abstract", View.GONE);
        assertRow(categories, 2, "Nature", View.VISIBLE);

        // Drops any activity starts recorded earlier, so each tap reads its own intent.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(22, tap(activity, categories, 0, false));
        assertEquals(21, tap(activity, categories, 2, false));
        assertEquals(24, tap(activity, categories, 1, false));
        // This is the fourth tap: the first three took the count from 0 to 3, this one shows the
        // ad, and the count is 0 again afterwards.
        assertEquals(22, tap(activity, categories, 0, true));
        assertEquals(0, AppSettings.getPageCount(app));
        // Reselects Stock before tapping its list. The count was just reset, so this is a plain
        // tap with no ad.
        Dashboards.tab(activity, 1);
        assertEquals(11, tap(activity, stock, 0, false));
    }

    @Test
    public void aFourthTapWhoseAdFailsToLoadStillOpensTheGrid() {
        DashboardActivity activity = Dashboards.start();
        RecyclerView categories = Dashboards.list(Dashboards.tab(activity, 2));
        ServerRule.waitUntil(() -> Dashboards.count(categories) == 4);
        // Offline, the interstitial fails to load.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With the count at 3, the next tap is the fourth, the one that would show the ad.
        AppSettings.setPageCount(app, 3);
        shadowOf(activity).clearNextStartedActivities();
        // The failed ad load doesn't block the grid: it opens at once and the count still resets.
        assertEquals(22, tap(activity, categories, 0, false));
        assertEquals(0, AppSettings.getPageCount(app));
    }
}
