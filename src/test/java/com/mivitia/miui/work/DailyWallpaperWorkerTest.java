/*
 * Robolectric tests on SDK 35 of DailyWallpaperWorker, run as a one-time request on a real
 * WorkManagerImpl. Items are put straight into the database, the work is enqueued and awaited
 * until it finishes, and then its final state and the shadow WallpaperManager's bitmaps are
 * checked. Each test gets its own WorkManager and database, both cleared after it.
 */
package com.mivitia.miui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bumptech.glide.Glide;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DailyWallpaperWorkerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // A WorkManager for this test's application, on the configuration the app gives it.
        Configuration configuration = ((Configuration.Provider) context).getWorkManagerConfiguration();
        // setDelegate makes WorkManager.getInstance return this instance, whose task executor
        // wraps the configuration's.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    @After
    public void tearDown() {
        // Cleared so the next test installs its own instance for its own application; the database
        // singleton is closed and cleared for the same reason.
        WorkManagerImpl.setDelegate(null);
        Glide.tearDown();
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    private void store(MediaItem item) throws Exception {
        // The insert runs on another thread and get() blocks until it ends, so the row exists
        // before the run and an insert failure is thrown here.
        Executors.newSingleThreadExecutor().submit(() -> WallWaveDatabase.Companion.getDatabase(context)
                .mediaItemDao().insertAll(new ArrayList<>(Arrays.asList(item)))).get();
    }

    /** Enqueues one run, as WallpaperFragment's periodic request does every period, and waits for its end. */
    private WorkInfo.State run() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(DailyWallpaperWorker.class);
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request);
        // isFinished holds for SUCCEEDED, FAILED and CANCELLED, so the wait ends on any terminal
        // state.
        ServerRule.waitUntil(() -> state(workManager, request).isFinished());
        return state(workManager, request);
    }

    private static WorkInfo.State state(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            // Checked exceptions from the future become an AssertionError, so state can be called
            // inside the wait's lambda.
            return workManager.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Bitmap wallpaper(int which) {
        return shadowOf(WallpaperManager.getInstance(context)).getBitmap(which);
    }

    @Test
    public void aRunSetsAStoredWallpaperOnBothScreens() throws Exception {
        store(new MediaItem("nebula", null, "http://127.0.0.1:8089/files/wallpapers/nebula.png", 0));

        assertEquals(WorkInfo.State.SUCCEEDED, run());
        // The run sets the fetched image on the system screen and the lock screen alike.
        assertEquals(360, wallpaper(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(640, wallpaper(WallpaperManager.FLAG_LOCK).getHeight());
    }

    @Test
    public void aRunWithNothingStoredChangesNothing() throws Exception {
        // An empty store still counts as a successful run, not a failure.
        assertEquals(WorkInfo.State.SUCCEEDED, run());
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void aWallpaperThatCannotBeLoadedFailsTheRun() throws Exception {
        store(new MediaItem("missing", null, "http://127.0.0.1:8089/files/wallpapers/missing.png", 0));

        assertEquals(WorkInfo.State.FAILED, run());
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
    }
}
