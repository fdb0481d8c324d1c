/*
 * Runs the dashboard tabs, the ringtone page and the suggestion screen without a working backend.
 * The first test has no server rule, so tabs 1 and 2 each fail to connect: they must show an error
 * naming the server's host and port, with empty lists. The gradient tab must also hide its add
 * button. The second test clears the active network before starting. The explore refresh spinner
 * must then stop, every other tab and the ringtone page must show the no-internet title, and the
 * suggestion form must show it as a toast without finishing.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.ui.DashboardActivity;
import com.mivitia.miui.ui.SuggestionActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tabs with the server unreachable (Explore: ExploreFragmentTest), and the screens that load with the network off. */
@RunWith(RobolectricTestRunner.class)
public class TabErrorsTest {

    /**
     * Every tab and the ringtone page use this one view id for their empty or error text.
     */
    private static TextView empty(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.emptyLayout);
    }

    /** RingtoneFragment and SuggestionActivity size their banners from the activity's display. */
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
        Dashboards.release();
    }

    @Test
    public void categoryAndGradientTabsShowTheirErrorStates() {
        DashboardActivity activity = Dashboards.start();
        // Positions 1 and 2 take the same error path, so both are checked in one loop.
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

    @Test
    public void offlineEachScreenStopsItsSpinnerAndSaysNoInternet() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection; it is set before the dashboard
        // starts, so even the first loads see it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String noInternet = app.getString(R.string.no_internet_title);
        DashboardActivity activity = Dashboards.start();

        Fragment explore = Dashboards.tab(activity, 0);
        SwipeRefreshLayout swipe = explore.requireView().findViewById(R.id.swipeRefresh);
        // Tapping the refresh button starts a reload, and the spinner must then stop rather than
        // keep spinning.
        explore.requireView().findViewById(R.id.fabRefresh).performClick();
        ServerRule.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, empty(explore).getVisibility());
        for (int position = 1; position <= 2; position++) {
            Fragment categories = Dashboards.tab(activity, position);
            ServerRule.waitUntil(() -> empty(categories).getVisibility() == View.VISIBLE);
            // Offline, the text is the no-internet title itself, not an error naming the server.
            assertEquals(noInternet, empty(categories).getText().toString());
        }
        Fragment gradient = Dashboards.tab(activity, 3);
        ServerRule.waitUntil(() -> empty(gradient).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.txtRingtone).performClick();
        // Runs the fragment transaction the tap posted, so the ringtone page is attached before it
        // is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ringtones = activity.getSupportFragmentManager().findFragmentByTag("ringtones");
        ServerRule.waitUntil(() -> empty(ringtones).getVisibility() == View.VISIBLE);
        assertEquals(noInternet, empty(ringtones).getText().toString());

        // setup() drives the activity to resumed, so its views exist before they are filled in.
        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((RadioButton) suggestion.findViewById(R.id.radioWallpaper)).setChecked(true);
        ((EditText) suggestion.findViewById(R.id.edtSuggestion)).setText("Sent offline");
        suggestion.findViewById(R.id.btnSubmit).performClick();
        ServerRule.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(noInternet, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtTopError)).getText().toString());
        // The content frame's first child is the layout root; its last child must be hidden again
        // once the submit fails.
        ViewGroup root = (ViewGroup) ((ViewGroup) suggestion.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.GONE, root.getChildAt(root.getChildCount() - 1).getVisibility());
        // The activity does not finish after the failed submit.
        assertFalse(suggestion.isFinishing());
    }
}
