/*
 * Robolectric tests on SDK 35 of RandomWallpaperWidget, driven by broadcasts to its component. The
 * widget update gives each widget its click. The random-wallpaper action picks a stored item,
 * loads it from a local server and sets it on the shadow WallpaperManager. State outlives a test
 * in three places: the in-progress flag is cleared before each test, and after it queued
 * main-looper and disk work is run out before Glide is torn down and the database singleton
 * closed.
 */
package com.mivitia.miui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.ServerRule;
import com.mivitia.miui.RandomWallpaperWidget;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.fragments.Dashboards;
import app.wallpaper.AppExecutors;
import app.wallpaper.WallpaperRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RandomWallpaperWidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ComponentName provider = new ComponentName(context, RandomWallpaperWidget.class);
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The flag is shared beyond one widget instance, as this fresh one shows; left set by an
        // earlier test's unfinished load, it would turn the first tap here into a toast.
        RandomWallpaperWidget.setWallpaperInProgress(new RandomWallpaperWidget(), false);
    }

    /** Waits for the disk thread to run what is queued on it. */
    private static void drainDisk() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch falls when a task queued now on the disk executor runs; the wait's result is
        // ignored, so a stuck thread slows tear-down by up to 10 seconds without failing it.
        AppExecutors.companion.getInstance().getDiskIO().execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Taps, reads and stores still queued finish before the database closes.
        shadowOf(Looper.getMainLooper()).idle();
        drainDisk();
        shadowOf(Looper.getMainLooper()).idle();
        // Glide goes only after its pending work has run, and the looper and disk are emptied
        // again for anything its tear-down posts.
        Glide.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
        drainDisk();
        // Closing and clearing the singleton makes the next test open a fresh database on its own
        // application.
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    private void store(MediaItem item) {
        WallpaperRepository.insertAll(context, new ArrayList<>(Arrays.asList(item)));
    }

    private void tap() {
        // The explicit component delivers the action to this provider alone.
        context.sendBroadcast(new Intent("wallwave.RANDOM_WALLPAPER").setComponent(provider));
    }

    private Bitmap wallpaper(int which) {
        return shadowOf(WallpaperManager.getInstance(context)).getBitmap(which);
    }

    /** The text of the latest toast, plain or in the app's error layout. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            // A toast with a custom view is the app's error layout, whose text sits in txtTopError
            // rather than in the toast's own text.
            return ((TextView) toast.getView().findViewById(R.id.txtTopError)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachWidgetGetsTheClickBroadcastWhichAsksToOpenTheAppWhenNothingIsStored() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        shadowOf(manager).bindAppWidgetId(7, provider);
        shadowOf(manager).bindAppWidgetId(8, provider);
        // Two ids check that the update gives every listed widget its click, not only the first.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7, 8}));
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[] {7, 8}) {
            // Cleared first so the wait below sees only this click's toast.
            ShadowToast.reset();
            shadowOf(manager).getViewFor(id).findViewById(R.id.imgRandom).performClick();
            ServerRule.waitUntil(() -> toastText() != null);
            assertEquals("Open an app at least once.", toastText());
        }
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aTapSetsAStoredWallpaperOnBothScreensToastsItsNameAndStoresItAgain() {
        // As a grid or the explore tab stores it: the app gives it its id.
        store(new MediaItem("mountain_lake", "http://127.0.0.1:8089/files/thumbs/mountain_lake.png",
                "http://127.0.0.1:8089/files/wallpapers/mountain_lake.png", 0));

        tap();
        // Both are awaited, as the image and the name toast need not arrive together.
        ServerRule.waitUntil(() -> wallpaper(WallpaperManager.FLAG_SYSTEM) != null && "mountain_lake".equals(toastText()));

        assertEquals(360, wallpaper(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(640, wallpaper(WallpaperManager.FLAG_LOCK).getHeight());
        List<MediaItem> items = Dashboards.stored();
        assertEquals(1, items.size());
        // Stored with id 0 and given id 1, the item is still the only one after the tap, so
        // storing it again replaces it rather than adding a copy.
        assertEquals(1, items.get(0).getId());
    }

    @Test
    public void aTapDuringALoadOnlyToasts() throws Exception {
        // A server that answers nothing, so the first load stays in progress.
        ServerSocket gate = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Accepted sockets are held open and never answered, so a load sent here hangs; the list
        // is also read from the test thread, hence the copy-on-write list.
        List<Socket> held = new CopyOnWriteArrayList<>();
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    held.add(gate.accept());
                }
            } catch (IOException closed) {
                // The gate was closed.
            }
        });
        acceptor.start();
        store(new MediaItem("slow", null, "http://127.0.0.1:" + gate.getLocalPort() + "/files/wallpapers/slow.png", 0));

        tap();
        ServerRule.waitUntil(() -> !held.isEmpty());
        // A held socket shows the first tap's load has connected; the count is the baseline that
        // the second tap must not raise.
        int connections = held.size();
        tap();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Set wallpaper in progress..", toastText());
        assertEquals(connections, held.size());
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        // Closing the gate makes accept throw, ending the acceptor; closing the held sockets ends
        // the hung load.
        gate.close();
        for (Socket socket : held) {
            socket.close();
        }
    }

    @Test
    public void aFailedLoadLetsALaterTapTryAgain() {
        store(new MediaItem("missing", null, "http://127.0.0.1:8089/files/wallpapers/missing.png", 0));
        tap();
        shadowOf(Looper.getMainLooper()).idle();
        // Queued on the disk thread after the tap's read, so the tap loads the missing file.
        WallpaperRepository.deleteAll(context);
        store(new MediaItem("nebula", null, "http://127.0.0.1:8089/files/wallpapers/nebula.png", 0));

        // Taps during the failing load only toast; once it has failed, a tap loads again.
        ServerRule.waitUntil(() -> {
            // Tapping inside the wait repeats the tap until one comes after the failure.
            tap();
            return wallpaper(WallpaperManager.FLAG_SYSTEM) != null;
        });
        ServerRule.waitUntil(() -> "nebula".equals(toastText()));
    }
}
