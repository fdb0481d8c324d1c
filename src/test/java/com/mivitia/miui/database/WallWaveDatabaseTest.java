/*
 * Checks that WallWaveDatabase hands out one shared instance, keeps rows in the "wallwave_db"
 * file, reopens that file after the instance is closed and cleared, and rebuilds a file left by an
 * earlier schema. Every Room call goes through onDisk, which runs on a single-thread executor.
 * closeDatabase runs both before and after each test, so no instance or open connection carries
 * from one test into the next.
 */
package com.mivitia.miui.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WallWaveDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * With a single worker thread, the DAO calls of a test run one after another, in the order
     * they are submitted.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    /**
     * Closing and then nulling the static instance makes the next getDatabase build a new instance
     * from the file on disk.
     */
    @Before
    @After
    public void closeDatabase() {
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    /** Room refuses queries on the main thread, as the app never makes them there. */
    private <T> T onDisk(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows its failure wrapped in an
        // ExecutionException, so a failed query fails the test.
        return disk.submit(work).get();
    }

    private List<MediaItem> storedItems() throws Exception {
        return onDisk(() -> WallWaveDatabase.Companion.getDatabase(context).mediaItemDao().getAll());
    }

    @Test
    public void opensOnAFreshFileAndAgainOnTheFileRoomMade() throws Exception {
        WallWaveDatabase database = WallWaveDatabase.Companion.getDatabase(context);
        // Once an instance exists, getDatabase returns it even for a null context.
        assertSame(database, WallWaveDatabase.Companion.getDatabase(null));
        onDisk(() -> {
            database.mediaItemDao().insertAll(new ArrayList<>(Arrays.asList(new MediaItem("nebula", "thumb", "url", 108))));
            return null;
        });
        assertTrue(context.getDatabasePath("wallwave_db").exists());

        // Because the instance is closed here, storedItems opens the file afresh, so the checks
        // below read what reached disk.
        closeDatabase();
        List<MediaItem> items = storedItems();
        assertNotSame(database, WallWaveDatabase.getInstance());
        assertEquals(1, items.size());
        assertEquals("nebula", items.get(0).getFile_name());
        assertEquals("thumb", items.get(0).getThumbnail_url());
        assertEquals(108, items.get(0).getId());
    }

    @Test
    public void aFileOfAnEarlierVersionIsBuiltAnew() throws Exception {
        context.getDatabasePath("wallwave_db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("wallwave_db"), null);
        // The old table has no thumbnail column, which the current MediaItem has.
        old.execSQL("CREATE TABLE MediaItem (file_name TEXT, url TEXT, id INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO MediaItem VALUES ('old', 'url', 1)");
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES (42, 'an older schema')");
        // Schema version 1 and a foreign identity hash in room_master_table mark the file as an
        // older schema.
        old.setVersion(1);
        old.close();

        // No old row survives, so opening the file replaced its tables rather than migrating them.
        // The insert and read below show that the rebuilt table takes the thumbnail column.
        assertEquals(0, storedItems().size());
        onDisk(() -> {
            WallWaveDatabase.Companion.getDatabase(context).mediaItemDao().insertAll(new ArrayList<>(Arrays.asList(new MediaItem("nebula", "thumb", "url", 0))));
            return null;
        });
        assertEquals("thumb", storedItems().get(0).getThumbnail_url());
    }
}
