package app.thumbnail;

import android.content.Context;
import android.net.Uri;

import load.Options;

import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.UriLoader;

import java.io.InputStream;

import app.decode.DecodeOptions;

/**
 * Serves streams for URIs that UriUtils.isOriginalUri accepts. Both a small requested size and
 * ORIGINAL_SIZE == -1 are required.
 */
public class OriginalUriLoader implements UriLoader<Uri, InputStream> {
    private final Context appContext;

    public OriginalUriLoader(Context context) {
        // Holds the application context, so the caller's Context is not retained.
        appContext = context.getApplicationContext();
    }

    /**
     * An absent option counts as false. The null check must come first, because comparing a null
     * Long with -1L unboxes it and throws NullPointerException.
     */
    private boolean isOriginalRequest(Options options) {
        Long originalSize = options.get(DecodeOptions.ORIGINAL_SIZE);
        return originalSize != null && originalSize == -1L;
    }

    @Override
    public UriLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // openOriginal is reached only when both conditions hold. Otherwise null is returned and
        // nothing is opened.
        if (media.UriUtils.isSmallSize(width, height)
                && isOriginalRequest(options)) {
            return new UriLoader.LoadData<>(new signature.UriFetcher(model),
                    media.ThumbnailStreamOpener.openOriginal(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return media.UriUtils.isOriginalUri(model);
    }

    public static class OriginalUriLoaderFactory implements LoaderFactory<Uri, InputStream> {
        private final Context context;

        public OriginalUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public UriLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new OriginalUriLoader(context);
        }
    }
}
