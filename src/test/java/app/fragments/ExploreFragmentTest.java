/*
 * Exercises the Explore tab, the dashboard's first, against a test server that a per-test rule
 * starts and stops. The first test checks that the grid fills from the server and a tile's image
 * loads. It also checks that a tap opens ExploreActivity with the whole set and the tapped
 * position, and that the fetched wallpapers reach the database. The second test stops the server
 * to drive the error path through a swipe, then restarts it and reloads through the refresh
 * button. It then puts an empty item into the adapter to see it shown as an ad row.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.DashboardActivity;
import com.mivitia.miui.ui.ExploreActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.WallpaperAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    /**
     * A per-test rule is used rather than a class rule because the second test stops and restarts
     * the server.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Dashboards.release();
    }

    @Test
    public void showsLatestWallpapersOpensTheTappedOneAndStoresThem() {
        DashboardActivity activity = Dashboards.start();
        RecyclerView list = Dashboards.list(Dashboards.tab(activity, 0));
        ServerRule.waitUntil(() -> Dashboards.count(list) == 12);
        ImageView tile = Dashboards.row(list, 0).findViewById(R.id.imageView);
        ServerRule.waitUntil(() -> tile.getDrawable() instanceof BitmapDrawable);
        assertEquals(ImageView.ScaleType.CENTER, tile.getScaleType());

        shadowOf(activity).clearNextStartedActivities();
        Dashboards.row(list, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the tapped position together with the full list of 12.
        assertEquals(2, intent.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = intent.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        assertEquals(12, set.size());
        assertEquals("single_line", set.get(2).getFile_name());

        // Storing is separate from showing, so the test waits for the table to hold all 12.
        ServerRule.waitUntil(() -> Dashboards.stored().size() == 12);
        assertTrue(Dashboards.stored().stream().anyMatch(item -> item.getFile_name().equals("ocean_gradient")));
    }

    /** What the swipe gesture ends in: SwipeRefreshLayout shows its spinner and tells its listener. */
    private static void swipeDown(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // The listener has no public getter, so the private mListener field is read by reflection.
        // If the library renames that field, this helper fails with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void swipeAndFabReloadAnErrorEmptiesTheGridAndEmptyRowsBecomeAds() throws Exception {
        DashboardActivity activity = Dashboards.start();
        Fragment explore = Dashboards.tab(activity, 0);
        RecyclerView list = Dashboards.list(explore);
        ServerRule.waitUntil(() -> Dashboards.count(list) == 12);
        SwipeRefreshLayout swipe = explore.requireView().findViewById(R.id.swipeRefresh);
        View empty = explore.requireView().findViewById(R.id.emptyLayout);

        // With the server down, the swipe's reload fails, which is the error path under test.
        server.server.stop();
        swipeDown(swipe);
        // A tap while the reload runs is ignored.
        shadowOf(activity).clearNextStartedActivities();
        Dashboards.row(list, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ServerRule.waitUntil(() -> !swipe.isRefreshing());
        // The failed reload leaves zero rows rather than the earlier 12, and the empty layout is
        // shown.
        assertEquals(0, Dashboards.count(list));
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Restarted on the same port that the app's URLs use.
        server.server.start(8089);
        explore.requireView().findViewById(R.id.fabRefresh).performClick();
        // The button turns the spinner on at once, before the reload finishes.
        assertTrue(swipe.isRefreshing());
        ServerRule.waitUntil(() -> Dashboards.count(list) == 12);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, empty.getVisibility());
        // The later fetch is stored too: the app numbers its rows, so they add up.
        ServerRule.waitUntil(() -> Dashboards.stored().size() == 24);

        // Replaces the rows directly: a real wallpaper at 0 and an empty MediaItem at 1, which the
        // adapter shows as an ad row.
        WallpaperAdapter adapter = (WallpaperAdapter) list.getAdapter();
        adapter.setItems(new ArrayList<>(Arrays.asList(
                new MediaItem("nebula", "", "http://127.0.0.1:8089/files/wallpapers/nebula.png", 108), new MediaItem())));
        // The new rows are laid out later, so the test waits for row 1's holder before inspecting
        // it.
        ServerRule.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof WallpaperAdapter.WallpaperViewHolder);
        FrameLayout adSlot = Dashboards.row(list, 1).findViewById(R.id.adParentView);
        // The ad row's slot holds an AdView as its first child.
        assertTrue(adSlot.getChildAt(0) instanceof AdView);
    }
}
