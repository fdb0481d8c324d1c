/*
 * Runs media item database operations off the calling thread. Each public method queues a task on
 * the shared disk executor and returns at once, and that task opens the database, gets its DAO and
 * calls the matching DAO method. Reads hand their result to the main-thread executor, so
 * WallpaperCallback methods run on the UI thread. The disk executor has a single thread, so
 * operations run in the order they were called: a deleteAll followed by insertAll finishes
 * deleting before inserting. insert, insertAll and deleteAll report nothing back to the caller.
 */
package app.wallpaper;

import android.content.Context;

import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;

import app.data.MediaItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperRepository {
    public static final WallpaperRepository INSTANCE = new WallpaperRepository();

    /**
     * One interface serves both reads: loadAll only invokes onLoaded and loadCount only onCount,
     * so an implementer may leave the unused method empty.
     */
    public interface WallpaperCallback {
        void onCount(int count);

        void onLoaded(List<MediaItem> list);
    }

    private WallpaperRepository() {
    }

    public static final void insert(Context context, MediaItem mediaItem) {
        AppExecutors instance = AppExecutors.companion.getInstance();
        // If the executors or the disk executor are missing, the request is dropped without
        // notice.
        if (instance != null) {
            Executor diskIO = instance.getDiskIO();
            if (diskIO != null) {
                diskIO.execute(() -> insertItemOnDisk(context, mediaItem));
            }
        }
    }

    /**
     * Runs on the disk thread, where checkNotNull throws a NullPointerException if the database or
     * its DAO is null, and the item is then not inserted.
     */
    private static final void insertItemOnDisk(Context context, MediaItem mediaItem) {
        WallWaveDatabase database = WallWaveDatabase.Companion.getDatabase(context);
        Intrinsics.checkNotNull(database);
        MediaItemDao mediaItemDao = database.mediaItemDao();
        Intrinsics.checkNotNull(mediaItemDao);
        mediaItemDao.insert(mediaItem);
    }

    public static final void deleteAll(Context context) {
        AppExecutors instance = AppExecutors.companion.getInstance();
        if (instance != null) {
            Executor diskIO = instance.getDiskIO();
            if (diskIO != null) {
                diskIO.execute(() -> deleteAllOnDisk(context));
            }
        }
    }

    private static final void deleteAllOnDisk(Context context) {
        WallWaveDatabase database = WallWaveDatabase.Companion.getDatabase(context);
        Intrinsics.checkNotNull(database);
        MediaItemDao mediaItemDao = database.mediaItemDao();
        Intrinsics.checkNotNull(mediaItemDao);
        mediaItemDao.deleteAll();
    }

    /**
     * Returns immediately, and the list arrives later through onLoaded.
     */
    public static final void loadAll(Context context, WallpaperCallback wallpaperCallback) {
        // A null callback fails at once, before any work is queued.
        Intrinsics.checkNotNullParameter(wallpaperCallback, "callBack");
        AppExecutors instance = AppExecutors.companion.getInstance();
        if (instance != null) {
            Executor diskIO = instance.getDiskIO();
            if (diskIO != null) {
                diskIO.execute(() -> loadAllOnDisk(context, wallpaperCallback));
            }
        }
    }

    private static final void loadAllOnDisk(Context context, WallpaperCallback callBack) {
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        WallWaveDatabase database = WallWaveDatabase.Companion.getDatabase(context);
        Intrinsics.checkNotNull(database);
        MediaItemDao mediaItemDao = database.mediaItemDao();
        Intrinsics.checkNotNull(mediaItemDao);
        // The query runs on the disk thread, never on the caller's thread.
        List<MediaItem> list = mediaItemDao.getAll();
        AppExecutors instance = AppExecutors.companion.getInstance();
        Intrinsics.checkNotNull(instance);
        // Posted to the main thread so onLoaded may touch the UI, and the list reference is
        // captured and handed over unchanged.
        instance.getMainThread().execute(() -> deliverItems(callBack, list));
    }

    private static final void deliverItems(WallpaperCallback wallpaperCallback, List list) {
        Intrinsics.checkNotNullParameter(wallpaperCallback, "$callBack");
        wallpaperCallback.onLoaded(list);
    }

    public static final void loadCount(Context context, WallpaperCallback wallpaperCallback) {
        Intrinsics.checkNotNullParameter(wallpaperCallback, "callBack");
        AppExecutors instance = AppExecutors.companion.getInstance();
        if (instance != null) {
            Executor diskIO = instance.getDiskIO();
            if (diskIO != null) {
                diskIO.execute(() -> loadCountOnDisk(context, wallpaperCallback));
            }
        }
    }

    private static final void loadCountOnDisk(Context context, WallpaperCallback callBack) {
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        WallWaveDatabase database = WallWaveDatabase.Companion.getDatabase(context);
        Intrinsics.checkNotNull(database);
        MediaItemDao mediaItemDao = database.mediaItemDao();
        Intrinsics.checkNotNull(mediaItemDao);
        // The count is taken on the disk thread, then captured by value and posted to the main
        // thread for onCount.
        int count = mediaItemDao.count();
        AppExecutors instance = AppExecutors.companion.getInstance();
        Intrinsics.checkNotNull(instance);
        instance.getMainThread().execute(() -> deliverCount(callBack, count));
    }

    private static final void deliverCount(WallpaperCallback wallpaperCallback, int count) {
        Intrinsics.checkNotNullParameter(wallpaperCallback, "$callBack");
        wallpaperCallback.onCount(count);
    }

    /**
     * Only the list reference is captured, so the items are read when the disk task runs, not when
     * insertAll is called.
     */
    public static final void insertAll(Context context, ArrayList<MediaItem> wallpaperItems) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        AppExecutors instance = AppExecutors.companion.getInstance();
        if (instance != null) {
            Executor diskIO = instance.getDiskIO();
            if (diskIO != null) {
                diskIO.execute(() -> insertAllOnDisk(context, wallpaperItems));
            }
        }
    }

    private static final void insertAllOnDisk(Context context, ArrayList wallpaperItems) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "$wallpaperItems");
        WallWaveDatabase database = WallWaveDatabase.Companion.getDatabase(context);
        Intrinsics.checkNotNull(database);
        MediaItemDao mediaItemDao = database.mediaItemDao();
        Intrinsics.checkNotNull(mediaItemDao);
        mediaItemDao.insertAll(wallpaperItems);
    }
}
