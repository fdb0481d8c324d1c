/*
 * Exercises OriginalUriLoader, a Glide model loader for media store video URIs, both through its
 * factory and directly. A URI gets load data only when it is a media store video, the requested
 * size is small and DecodeOptions.ORIGINAL_SIZE is set to -1. The load data is keyed by an
 * ObjectKey of the URI and is fetched by Glide's ThumbFetcher.
 */
package app.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import app.decode.DecodeOptions;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OriginalUriLoaderTest {
    private static final Uri VIDEO = Uri.parse("content://media/external/video/media/7");
    private static final Uri IMAGE = Uri.parse("content://media/external/images/media/7");
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts a value for DecodeOptions.ORIGINAL_SIZE into a fresh Glide Options set.
     */
    private static Options originalSize(long value) {
        return new Options().set(DecodeOptions.ORIGINAL_SIZE, value);
    }

    @Test
    public void givesAFetcherForASmallMediaStoreVideoAskedAtOriginalSize() {
        // The factory is built with null, and the loader it returns still works, as the assertions
        // below show.
        ModelLoader<Uri, InputStream> loader = new OriginalUriLoader.OriginalUriLoaderFactory(context).build(null);

        ModelLoader.LoadData<InputStream> data = loader.buildLoadData(VIDEO, 200, 100, originalSize(-1));

        assertTrue(loader.handles(VIDEO));
        assertEquals(new ObjectKey(VIDEO), data.sourceKey);
        assertTrue(data.fetcher instanceof ThumbFetcher);
    }

    @Test
    public void handlesOnlyMediaStoreVideos() {
        OriginalUriLoader loader = new OriginalUriLoader(context);

        assertFalse(loader.handles(IMAGE));
        assertFalse(loader.handles(Uri.parse("https://example.com/video/7.mp4")));
    }

    @Test
    public void givesNoLoadDataUnlessSmallAndAskedAtOriginalSize() {
        OriginalUriLoader loader = new OriginalUriLoader(context);

        // Each call breaks one condition: the option is absent, the option is 0, or the request is
        // 1080 by 1920 instead of 200 by 100.
        assertNull(loader.buildLoadData(VIDEO, 200, 100, new Options()));
        assertNull(loader.buildLoadData(VIDEO, 200, 100, originalSize(0)));
        assertNull(loader.buildLoadData(VIDEO, 1080, 1920, originalSize(-1)));
    }
}
