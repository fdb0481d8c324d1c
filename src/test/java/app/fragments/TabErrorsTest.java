package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.ui.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Stock, Categories and Gradient tabs with the server unreachable (Explore: ExploreFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class TabErrorsTest {

    private static TextView empty(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.emptyLayout);
    }

    @After
    public void tearDown() {
        Dashboards.release();
    }

    @Test
    public void categoryAndGradientTabsShowTheirErrorStates() {
        DashboardActivity activity = Dashboards.start();
        for (int position = 1; position <= 2; position++) {
            Fragment categories = Dashboards.tab(activity, position);
            ServerRule.waitUntil(() -> empty(categories).getVisibility() == View.VISIBLE);
            assertTrue(empty(categories).getText().toString(), empty(categories).getText().toString().contains("127.0.0.1:8089"));
            assertEquals(0, Dashboards.count(Dashboards.list(categories)));
        }

        Fragment gradient = Dashboards.tab(activity, 3);
        ServerRule.waitUntil(() -> empty(gradient).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gradient.requireView().findViewById(R.id.fabNew).getVisibility());
        assertEquals(0, Dashboards.count(Dashboards.list(gradient)));
    }
}
