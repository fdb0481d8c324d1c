package app.thumbnail;

import android.content.Context;
import android.net.Uri;

import load.Options;

import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.UriLoader;

import java.io.InputStream;

/**
 * Serves streams for URIs that UriUtils.isThumbnailUri accepts, and only when the requested size
 * passes UriUtils.isSmallSize.
 */
public class ThumbnailUriLoader implements UriLoader<Uri, InputStream> {
    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        // Holds the application context, so a short-lived Context passed in is not kept alive by
        // the loader.
        appContext = context.getApplicationContext();
    }

    @Override
    public UriLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Any other size yields null, and no stream is opened.
        if (media.UriUtils.isSmallSize(width, height)) {
            return new UriLoader.LoadData<>(new signature.UriFetcher(model),
                    media.ThumbnailStreamOpener.open(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return media.UriUtils.isThumbnailUri(model);
    }

    public static class ThumbnailUriLoaderFactory implements LoaderFactory<Uri, InputStream> {
        private final Context context;

        public ThumbnailUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public UriLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new ThumbnailUriLoader(context);
        }
    }
}
