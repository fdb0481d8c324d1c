/*
 * Glide target that receives the downloaded bitmap chosen by RandomWallpaperWidget and applies it
 * as the device wallpaper. It reads the widget's stored context through the static accessors and
 * clears the shared in-progress flag when the load fails, when the wallpaper is set and when
 * setting throws IOException. Only a successful set shows the file name in a toast and records the
 * item through WallpaperRepository.insert.
 */
package com.mivitia.miui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivitia.miui.model.MediaItem;

import java.io.IOException;

import app.wallpaper.WallpaperRepository;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperTarget extends CustomTarget<Bitmap> {
    /**
     * The wallpaper chosen at random; its file name is toasted and it is passed to insert after a
     * successful set.
     */
    final MediaItem item;
    final RandomWallpaperWidget widget;

    WallpaperTarget(RandomWallpaperWidget widget, MediaItem item) {
        super();
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    /**
     * A download that fails also clears the flag, so a later tap can retry.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        RandomWallpaperWidget.setWallpaperInProgress(widget, false);
    }

    @Override
    public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        WallpaperManager wallpaperManager =
                WallpaperManager.getInstance( RandomWallpaperWidget.getContext(widget));
        // Step 1.0 on both axes before the bitmap is applied.
        wallpaperManager.setWallpaperOffsetSteps(1.0F, 1.0F);
        try {
            // The flags overload of setBitmap exists from API 24; FLAG_SYSTEM | FLAG_LOCK changes
            // the home and lock screens both. Older versions get only the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A null crop hint applies the whole bitmap; false for allowBackup.
                wallpaperManager.setBitmap(resource, null, false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            } else {
                wallpaperManager.setBitmap(resource);
            }

            // Cleared before the toast and insert, so a later tap can start again.
            RandomWallpaperWidget.setWallpaperInProgress(widget, false);
            Toast.makeText(RandomWallpaperWidget.getContext(widget), item.getFile_name(), Toast.LENGTH_SHORT).show();
            WallpaperRepository.insert(RandomWallpaperWidget.getContext(widget), this.item);
        } catch (IOException e) {
            // A failed set skips the toast and insert but still clears the flag.
            RandomWallpaperWidget.setWallpaperInProgress(widget,false);
            e.printStackTrace();
        }
    }
}
