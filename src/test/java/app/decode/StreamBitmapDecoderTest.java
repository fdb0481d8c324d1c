/*
 * Runs StreamBitmapDecoder on PNG bytes made in the test, decoding through a real Glide
 * Downsampler. One test checks that the bitmap comes back at the asked size. The other feeds a
 * stream that breaks partway and checks two things: the IOException reaches the caller, and the
 * bitmap the decode had taken goes back to the pool. The pool subclass records every bitmap put
 * into it, so that hand-back can be counted.
 */
package app.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamBitmapDecoderTest {
    /**
     * Filled by the pool's put, so it holds each bitmap returned to the pool during a test.
     */
    private final List<Bitmap> pooled = new ArrayList<>();
    /**
     * The pool is capped at 1 << 20 bytes, that is 1 MiB. put is overridden only to record the
     * bitmap before the normal pooling.
     */
    private final LruBitmapPool bitmapPool = new LruBitmapPool(1 << 20) {
        @Override
        public void put(Bitmap bitmap) {
            pooled.add(bitmap);
            super.put(bitmap);
        }
    };
    private final LruArrayPool arrayPool = new LruArrayPool();
    private final StreamBitmapDecoder decoder = new StreamBitmapDecoder(
            new Downsampler(Collections.<ImageHeaderParser>singletonList(new DefaultImageHeaderParser()),
                    RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(), bitmapPool, arrayPool),
            arrayPool);

    /**
     * Returns a PNG that is blue except for its bottom row, whose pixels are set one by one from
     * x.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < width; x++) {
            bitmap.setPixel(x, height - 1, Color.rgb(x, 255 - x, x * 7));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void decodesAPngStreamToTheAskedSize() throws IOException {
        Resource<Bitmap> resource = decoder.decode(new ByteArrayInputStream(png(40, 20)), 20, 10, new Options());

        Bitmap bitmap = resource.get();
        assertEquals(20, bitmap.getWidth());
        assertEquals(10, bitmap.getHeight());
        // Away from the bottom row the image is plain blue, so pixel (5,5) stays blue after the
        // halving.
        assertEquals(Color.BLUE, bitmap.getPixel(5, 5));
    }

    @Test
    public void aStreamThatFailsWhileReadFailsTheDecodeAndPoolsTheBitmap() {
        byte[] data = png(40, 20);
        // Gives all but the last row of the image, then fails.
        InputStream failing = new FilterInputStream(new ByteArrayInputStream(data, 0, data.length - 60)) {
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int read = super.read(buffer, offset, length);
                if (read < 0) {
                    throw new IOException("connection lost");
                }
                return read;
            }

            @Override
            public int read() throws IOException {
                int read = super.read();
                if (read < 0) {
                    throw new IOException("connection lost");
                }
                return read;
            }
        };

        IOException thrown = assertThrows(IOException.class, () -> decoder.decode(failing, 20, 10, new Options()));

        assertEquals("connection lost", thrown.getMessage());
        // Exactly one bitmap was put back: the one taken for the failed decode.
        assertEquals(1, pooled.size());
    }
}
