package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.DashboardActivity;
import com.mivitia.miui.ui.ExploreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.WallpaperAdapter;
import app.wallpaper.WallpaperRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStores() {
        Glide.tearDown();
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    private List<MediaItem> stored() {
        List<List<MediaItem>> loaded = new ArrayList<>();
        WallpaperRepository.loadAll(app, new WallpaperRepository.WallpaperCallback() {
            @Override
            public void onCount(int count) {
            }

            @Override
            public void onLoaded(List<MediaItem> list) {
                loaded.add(list);
            }
        });
        ServerRule.waitUntil(() -> !loaded.isEmpty());
        return loaded.get(0);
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
        assertEquals(2, intent.getIntExtra("INTENT_WALLPAPER_POSITION", -1));
        ArrayList<MediaItem> set = intent.getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
        assertEquals(12, set.size());
        assertEquals("single_line", set.get(2).getFile_name());

        ServerRule.waitUntil(() -> stored().size() == 12);
        assertTrue(stored().stream().anyMatch(item -> item.getFile_name().equals("ocean_gradient")));
    }

    private static void swipeDown(SwipeRefreshLayout swipe) {
        long time = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 500, android.view.MotionEvent.ACTION_UP, 100, 410, 0));
        // The spinner's settle animation, at whose end the listener is told, runs as the view is drawn.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 3; frame++) {
            swipe.getRootView().draw(canvas);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
    }

    @Test
    public void refreshAfterAnErrorEmptiesTheGridAndEmptyRowsBecomeAds() throws Exception {
        DashboardActivity activity = Dashboards.start();
        Fragment explore = Dashboards.tab(activity, 0);
        RecyclerView list = Dashboards.list(explore);
        ServerRule.waitUntil(() -> Dashboards.count(list) == 12);
        SwipeRefreshLayout swipe = explore.requireView().findViewById(R.id.swipeRefresh);
        View empty = explore.requireView().findViewById(R.id.emptyLayout);

        server.server.stop();
        swipeDown(swipe);
        assertTrue(swipe.isRefreshing());
        ServerRule.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(0, Dashboards.count(list));
        assertEquals(View.VISIBLE, empty.getVisibility());

        server.server.start(8089);
        explore.requireView().findViewById(R.id.fabRefresh).performClick();
        ServerRule.waitUntil(() -> Dashboards.count(list) == 12);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, empty.getVisibility());

        WallpaperAdapter adapter = (WallpaperAdapter) list.getAdapter();
        adapter.setItems(new ArrayList<>(Arrays.asList(
                new MediaItem("nebula", "", "http://127.0.0.1:8089/files/wallpapers/nebula.png", 108), new MediaItem())));
        ServerRule.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof WallpaperAdapter.WallpaperViewHolder);
        FrameLayout adSlot = Dashboards.row(list, 1).findViewById(R.id.adParentView);
        assertTrue(adSlot.getChildAt(0) instanceof AdView);
    }
}
