/*
 * Glide model loader that serves MediaStore video URIs through the MediaStore thumbnail fetcher,
 * but only for requests that carry the original-size marker option. Glide first filters models
 * with handles, then calls buildLoadData with the target size and options. A null result there
 * passes the request on to other registered Uri loaders. The nested factory is what Glide
 * registers and asks for loader instances.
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

import app.decode.DecodeOptions;

/**
 * Serves streams for URIs that MediaStoreUtil.isMediaStoreVideoUri accepts. Both a small requested size and
 * ORIGINAL_SIZE == -1 are required.
 */
public class OriginalUriLoader implements ModelLoader<Uri, InputStream> {
    /**
     * The application context is kept, not the caller's, so this long-lived loader does not hold a
     * shorter-lived context such as an activity.
     */
    private final Context appContext;

    public OriginalUriLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Reads DecodeOptions.ORIGINAL_SIZE from the request; an absent option counts as false, so
     * only requests that explicitly set -1 pass.
     */
    private boolean isOriginalRequest(Options options) {
        Long originalSize = options.get(DecodeOptions.ORIGINAL_SIZE);
        // The null check must come first, because comparing a null Long with -1L would unbox it
        // and throw NullPointerException.
        return originalSize != null && originalSize == -1L;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Both conditions must hold; for example, a thumbnail-sized request with no option, or
        // with ORIGINAL_SIZE set to 0, falls through to null.
        if (MediaStoreUtil.isThumbnailSize(width, height)
                && isOriginalRequest(options)) {
            // Keyed by the URI alone, so width, height and options don't change the key.
            return new ModelLoader.LoadData<>(new ObjectKey(model),
                    ThumbFetcher.buildVideoFetcher(appContext, model));
        }
        // Null means this loader declines, leaving the request to another Uri loader.
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public static class OriginalUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public OriginalUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new OriginalUriLoader(context);
        }

        /**
         * Nothing to release; the factory holds only the context.
         */
        @Override
        public void teardown() {
        }
    }
}
