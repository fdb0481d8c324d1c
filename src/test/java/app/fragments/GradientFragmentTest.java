/*
 * Drives the dashboard's fourth tab against the test server. It waits until the grid holds two
 * items, then checks that the add button shows and the empty view is hidden. It then checks that
 * the button starts the gradient editor, and that tapping a row starts the explore screen with
 * that row's position and the whole item set. The server rule is a class rule, so one instance
 * serves every test here, and tearDown calls Dashboards.release after each test.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.DashboardActivity;
import com.mivitia.miui.ui.ExploreActivity;
import com.mivitia.miui.ui.GradientActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradientFragmentTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @After
    public void tearDown() {
        Dashboards.release();
    }

    @Test
    public void gradientGridWithItsFab() {
        DashboardActivity activity = Dashboards.start();
        Fragment gradient = Dashboards.tab(activity, 3);
        RecyclerView list = Dashboards.list(gradient);
        ServerRule.waitUntil(() -> Dashboards.count(list) == 2);
        View fab = gradient.requireView().findViewById(R.id.fabNew);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(View.GONE, gradient.requireView().findViewById(R.id.emptyLayout).getVisibility());

        // Drops any activity the dashboard started while loading, so the next lookup returns the
        // one the button starts.
        shadowOf(activity).clearNextStartedActivities();
        fab.performClick();
        assertEquals(GradientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Dashboards.row(list, 1).performClick();
        Intent explore = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), explore.getComponent().getClassName());
        // Position 1 is the second row; the -1 default makes a missing extra fail rather than
        // pass.
        assertEquals(1, explore.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = explore.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        // The set carries every row, so index 1 must be the row that was tapped.
        assertEquals("sunset_gradient", set.get(1).getFile_name());
    }
}
