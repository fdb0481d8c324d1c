/*
 * Checks the dashboard's top tabs and its two wallpaper shortcuts. Each of the four tabs has a
 * custom view whose text, font and colour show whether it is selected, and selecting the fourth
 * tab moves both font and colour away from the first. The day-wallpaper shortcut must start the
 * explore screen with the day URL. Tapping the auto-wallpaper shortcut twice must leave a single
 * periodic job, which is read back from WorkManager's database to check its worker class, interval
 * and flex. The job is cancelled at the end.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.material.tabs.TabLayout;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.ui.DashboardActivity;
import com.mivitia.miui.ui.ExploreActivity;
import com.mivitia.miui.work.DailyWallpaperWorker;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * assertSame relies on the font lookup giving one shared object per font id; the selected flag
     * picks both the expected font and the expected colour.
     */
    private void assertTab(TabLayout tabs, int position, String title, boolean selected) {
        TextView view = tabs.getTabAt(position).getCustomView().findViewById(R.id.tabTextView);
        assertEquals(title, view.getText().toString());
        assertSame(ResourcesCompat.getFont(app, selected ? R.font.nunito_bold : R.font.nunito_regular), view.getTypeface());
        assertEquals(ContextCompat.getColor(app, selected ? R.color.top_tab_select : R.color.top_tab_deselect), view.getCurrentTextColor());
    }

    @After
    public void tearDown() {
        Dashboards.release();
    }

    @Test
    public void tabsDayWallpaperAndAutoWallpaper() throws Exception {
        DashboardActivity activity = Dashboards.start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        // Without these two checks, a null or shared font would let every font comparison in
        // assertTab pass whatever the selection.
        assertNotNull(ResourcesCompat.getFont(app, R.font.nunito_bold));
        assertNotSame(ResourcesCompat.getFont(app, R.font.nunito_bold), ResourcesCompat.getFont(app, R.font.nunito_regular));
        assertTab(tabs, 0, "Explore", true);
        assertTab(tabs, 1, "Stock", false);
        assertTab(tabs, 2, "Categories", false);
        assertTab(tabs, 3, "Gradient", false);
        Dashboards.tab(activity, 3);
        assertTab(tabs, 0, "Explore", false);
        assertTab(tabs, 3, "Gradient", true);

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.txtDayWallpaper).performClick();
        Intent explore = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), explore.getComponent().getClassName());
        assertEquals(Dashboards.DAY_URL, explore.getStringExtra("INTENT_SINGLE_URL"));

        // A second tap keeps the one schedule.
        activity.findViewById(R.id.txtAutoWallpaper).performClick();
        activity.findViewById(R.id.txtAutoWallpaper).performClick();
        WorkManager workManager = WorkManager.getInstance(activity);
        // Jobs are tagged by worker class name; if the second tap enqueued another job, the size
        // would be 2.
        List<WorkInfo> work = workManager.getWorkInfosByTag(DailyWallpaperWorker.class.getName()).get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        String id = work.get(0).getId().toString();
        // The work database is read on another thread, because Room refuses queries on the main
        // thread by default.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(activity).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        assertEquals(DailyWallpaperWorker.class.getName(), spec.workerClassName);
        // 15 minutes is WorkManager's minimum periodic interval, and the 5-minute flex lets each
        // run fall within the last third of it.
        assertEquals(TimeUnit.MINUTES.toMillis(15), spec.intervalDuration);
        assertEquals(TimeUnit.MINUTES.toMillis(5), spec.flexDuration);
        // Cancels the job so it does not run on after the test.
        workManager.cancelAllWorkByTag(DailyWallpaperWorker.class.getName());
    }
}
