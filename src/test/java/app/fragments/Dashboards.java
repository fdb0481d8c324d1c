/*
 * Helpers shared by the dashboard tests. They launch DashboardActivity with the single-wallpaper
 * extra and task flags, select a tab and reach its fragment, list and rows, and read the stored
 * wallpapers. They also release process-wide state between tests. The launch and tab helpers idle
 * the main looper after each step, so posted fragment and adapter work has run before a test looks
 * at views.
 */
package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.WallpaperRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the dashboard as SplashActivity does, and reaches the wallpaper tabs' fragments. */
public final class Dashboards {
    /**
     * The day's wallpaper URL, handed to the dashboard as its single-wallpaper extra; it points at
     * a file on the test server.
     */
    static final String DAY_URL = "http://127.0.0.1:8089/files/wallpapers/northern_lights.png";

    private Dashboards() {
    }

    public static DashboardActivity start() {
        return launch().get();
    }

    public static ActivityController<DashboardActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class);
        intent.putExtra("INTENT_SINGLE_URL", DAY_URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setup() takes the activity through create, start, resume and visible. The idle that
        // follows runs whatever those steps posted.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Selects the wallpaper tab at position and returns the pager's fragment for it. */
    static Fragment tab(DashboardActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which with
        // default ids is the position. The result is null until that page has been created.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Lets the next test build Glide and the stored-wallpaper database for its own application. */
    public static void release() {
        // Glide keeps one process-wide instance, and tearing it down forces a new one for the next
        // application.
        Glide.tearDown();
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            // Clearing the instance makes the next getInstance open the database again.
            WallWaveDatabase.setInstance(null);
        }
    }

    /** The wallpapers stored in the app's table, read as the app reads them. */
    public static List<MediaItem> stored() {
        // The load answers through a callback, so the first list delivered is kept and waited for.
        List<List<MediaItem>> loaded = new ArrayList<>();
        WallpaperRepository.loadAll(RuntimeEnvironment.getApplication(), new WallpaperRepository.WallpaperCallback() {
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

    static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recyclerView);
    }

    static int count(RecyclerView list) {
        // -1 means the adapter isn't set yet, which tells "not loaded" apart from an empty list's
        // 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // The position must already be laid out; otherwise findViewHolderForAdapterPosition
        // returns null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
