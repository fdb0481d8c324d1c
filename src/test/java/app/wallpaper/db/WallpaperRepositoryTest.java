/*
 * Checks WallpaperRepository's static storage methods. Writes go through insert, insertAll and
 * deleteAll. Reads arrive later through a WallpaperCallback, which the helpers wait for with
 * ServerRule.waitUntil, and they also assert that every callback ran on the main looper.
 */
package app.wallpaper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.mivitia.miui.ServerRule;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.wallpaper.WallpaperRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WallpaperRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** What a load delivered, and whether it came on the main thread. */
    private static final class Result implements WallpaperRepository.WallpaperCallback {
        List<MediaItem> items;
        Integer count;
        /**
         * Starts true and is ANDed on every callback, so a single call off the main looper leaves
         * it false.
         */
        boolean onMain = true;

        @Override
        public void onCount(int count) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            this.count = count;
        }

        @Override
        public void onLoaded(List<MediaItem> list) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            items = list;
        }
    }

    /**
     * Runs both before and after each test, so every test opens the database singleton afresh
     * instead of reusing an instance from an earlier test.
     */
    @Before
    @After
    public void closeDatabase() {
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    private List<MediaItem> loadAll() {
        Result result = new Result();
        WallpaperRepository.loadAll(context, result);
        ServerRule.waitUntil(() -> result.items != null);
        assertTrue(result.onMain);
        return result.items;
    }

    private int loadCount() {
        Result result = new Result();
        WallpaperRepository.loadCount(context, result);
        ServerRule.waitUntil(() -> result.count != null);
        assertTrue(result.onMain);
        return result.count;
    }

    private static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.getId() + ":" + item.getFile_name());
        }
        return names;
    }

    @Test
    public void storesLoadsCountsAndDeletesOnTheDiskThread() {
        WallpaperRepository.insertAll(context, new ArrayList<>(Arrays.asList(
                new MediaItem("nebula", "t1", "u1", 108), new MediaItem(null, "t2", "u2", 0))));
        WallpaperRepository.insert(context, new MediaItem("forest_path", "t3", "u3", 105));

        List<MediaItem> items = loadAll();
        // Items come back in ascending id order: 105, 108, then 109 for the item inserted with id
        // 0 and no file name.
        assertEquals(Arrays.asList("105:forest_path", "108:nebula", "109:null"), names(items));
        // The first item is forest_path, and its url shows that the singly inserted row was stored
        // in full.
        assertEquals("u3", items.get(0).getUrl());
        // The row without a file name is not counted.
        assertEquals(2, loadCount());

        WallpaperRepository.deleteAll(context);
        assertEquals(0, loadAll().size());
    }

    @Test
    public void insertingAStoredItemAgainKeepsOneRow() {
        WallpaperRepository.insert(context, new MediaItem("nebula", "t", "u", 108));
        // Both items share id 108, so the second insert replaces the first row instead of adding a
        // second one or failing.
        WallpaperRepository.insert(context, new MediaItem("nebula renamed", "t", "u", 108));

        assertEquals(Arrays.asList("108:nebula renamed"), names(loadAll()));
    }
}
