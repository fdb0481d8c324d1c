/*
 * Holds constants shared by the saving and image-loading code. SAVE_PATH is built once, when the
 * class is first used, from the public Downloads directory; MediaActions writes there only before
 * Q.
 */
package app.common.ui;

import android.os.Environment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Where files are saved and how Glide caches the images.
 */
public final class StorageConfig {
    /**
     * Downloads/<app name>. The folder may not exist yet, so writers create it first.
     */
    public static final String SAVE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + "MIUI Wallpapers";

    /**
     * The grid thumbnails: both the fetched data and the transformed image are kept on disk.
     */
    public static final DiskCacheStrategy THUMBNAIL_CACHE_STRATEGY = DiskCacheStrategy.ALL;

    /**
     * The full-size image of the filter screen: only the fetched data is kept, which the other
     * screens loading the same url share.
     */
    public static final DiskCacheStrategy FULL_IMAGE_CACHE_STRATEGY = DiskCacheStrategy.DATA;

    /**
     * Private, so the class is never instantiated and its constants are reached statically.
     */
    private StorageConfig() {
    }
}
