/*
 * A background job that picks a random stored media item, loads its image with Glide and sets it
 * as wallpaper. WorkManager builds it through the two-argument constructor and calls doWork on a
 * worker thread, where the database read and the blocking image load both run. An empty table ends
 * the run as a success, while a failed load or set ends it as a failure.
 */
package com.mivitia.miui.work;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.mivitia.miui.database.WallWaveDatabase;
import com.mivitia.miui.model.MediaItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.common.ui.AppNavigator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Run by WorkManager (WallpaperFragment enqueues it every 15 minutes): sets a random stored
 * wallpaper on the home and lock screens, as RandomWallpaperWidget does.
 */
public final class DailyWallpaperWorker extends Worker {

    public DailyWallpaperWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // A null context or null parameters throw at once.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    }

    /**
     * Runs on WorkManager's background executor, so the table is read and the bitmap loaded here
     * directly. With nothing stored there is nothing to set, and nothing to retry.
     */
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        List<MediaItem> wallpapers = WallWaveDatabase.Companion.getDatabase(context).mediaItemDao().getAll();
        if (wallpapers.isEmpty()) {
            return Result.success();
        }
        // The upper bound is size minus 1, the last valid index; with three items the bounds are 0
        // and 2.
        MediaItem media = wallpapers.get(AppNavigator.randomInRange(0, wallpapers.size() - 1));
        try {
            // submit with no size loads the original image; get blocks this thread until the
            // bitmap is ready or throws ExecutionException if the load fails.
            Bitmap bitmap = Glide.with(context).asBitmap().load(media.getUrl()).submit().get();
            // Home and lock screens, as the widget sets them.
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            return Result.success();
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
            // failure marks this run as failed, and WorkManager does not retry it.
            return Result.failure();
        }
    }
}
