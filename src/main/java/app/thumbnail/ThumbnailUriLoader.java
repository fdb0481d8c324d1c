/*
 * Glide model loader that serves MediaStore image URIs through the MediaStore thumbnail fetcher
 * when the requested size is small enough. Glide filters models with handles and then asks
 * buildLoadData for a fetcher. A null result passes larger requests on to other Uri loaders.
 * Unlike OriginalUriLoader, it never looks at the request options.
 */
package app.thumbnail;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Serves streams for URIs that MediaStoreUtil.isMediaStoreImageUri accepts, and only when the
 * requested size passes MediaStoreUtil.isThumbnailSize.
 */
public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
    /**
     * The application context is kept so this long-lived loader does not hold an activity.
     */
    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Only the size is checked, so no option can stop a thumbnail-sized image request here.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // Keyed by the URI alone; the size does not change the key.
            return new ModelLoader.LoadData<>(new ObjectKey(model),
                    ThumbFetcher.buildImageFetcher(appContext, model));
        }
        // Null declines the request, so another Uri loader can handle larger sizes.
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    public static class ThumbnailUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public ThumbnailUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new ThumbnailUriLoader(context);
        }

        /**
         * Nothing to release; the factory holds only the context.
         */
        @Override
        public void teardown() {
        }
    }
}
