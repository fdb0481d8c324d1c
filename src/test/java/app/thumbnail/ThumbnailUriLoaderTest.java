/*
 * Exercises ThumbnailUriLoader, a Glide model loader for media store image URIs, both through its
 * factory and directly. A small request for such an image gets load data keyed by the URI and
 * fetched by a ThumbFetcher. Unlike the video loader, it needs no option, so an empty Options is
 * passed.
 */
package app.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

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
public class ThumbnailUriLoaderTest {
    private static final Uri IMAGE = Uri.parse("content://media/external/images/media/7");
    private static final Uri VIDEO = Uri.parse("content://media/external/video/media/7");
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void givesAThumbnailFetcherForASmallMediaStoreImage() {
        ModelLoader<Uri, InputStream> loader = new ThumbnailUriLoader.ThumbnailUriLoaderFactory(context).build(null);

        ModelLoader.LoadData<InputStream> data = loader.buildLoadData(IMAGE, 200, 100, new Options());

        assertTrue(loader.handles(IMAGE));
        assertEquals(new ObjectKey(IMAGE), data.sourceKey);
        assertTrue(data.fetcher instanceof ThumbFetcher);
    }

    @Test
    public void handlesOnlyMediaStoreImages() {
        ThumbnailUriLoader loader = new ThumbnailUriLoader(context);

        // Rejected cases: a media store video, a content URI from another authority, and an http
        // URI.
        assertFalse(loader.handles(VIDEO));
        assertFalse(loader.handles(Uri.parse("content://com.example/images/7")));
        assertFalse(loader.handles(Uri.parse("https://example.com/images/7.png")));
    }

    @Test
    public void givesNoLoadDataForALargeSize() {
        ThumbnailUriLoader loader = new ThumbnailUriLoader(context);

        // A 1080 by 1920 request is refused, while the 200 by 100 request in the first test was
        // accepted, so no load data comes back.
        assertNull(loader.buildLoadData(IMAGE, 1080, 1920, new Options()));
    }
}
