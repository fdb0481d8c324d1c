/*
 * Decodes a Bitmap from an InputStream through Glide's Downsampler, first wrapping the stream so
 * that it can be marked and reset and so that read errors are held instead of thrown mid-decode.
 * decode layers the stream in order: a buffered stream, which is reused if the caller passed one
 * in, then a pooled exception-catching stream, then a mark-enforcing reader. It hands that reader
 * and a DecodeCallbacks to the downsampler. The callbacks share the buffered stream and the
 * exception catcher with decode, and the wrappers are released in the finally block whether
 * decoding returns or throws.
 */
package app.decode;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

/**
 * Decodes {@link Bitmap Bitmaps} from {@link InputStream InputStreams}.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    /**
     * Does the sizing and decoding; this class only prepares the stream and checks the result.
     */
    private final Downsampler downsampler;
    /**
     * Supplies the byte buffer for a RecyclableBufferedInputStream created in decode.
     */
    private final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height,
            Options options) throws IOException {
        // Only a buffered stream created here is released here.
        final RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        // A stream that is already buffered is used as is, and its caller keeps ownership, so the
        // finally block leaves it unreleased.
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Taken through obtain and paired with release in finally; it records an IOException
        // thrown by a read so the callbacks can report it later.
        ExceptionCatchingInputStream exceptionCatcher = ExceptionCatchingInputStream.obtain(bufferedStream);
        // Keeps reads within the mark limit so the downsampler can reset to the start after
        // reading the header.
        MarkEnforcingInputStream imageReader = new MarkEnforcingInputStream(exceptionCatcher);

        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionCatcher);
        try {
            return downsampler.decode(imageReader, width, height, options, callbacks);
        } finally {
            exceptionCatcher.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        return downsampler.handles(source);
    }

    /**
     * Links the downsampler's progress to the same stream objects that decode built.
     */
    static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
        private final RecyclableBufferedInputStream stream;
        private final ExceptionCatchingInputStream exceptionCatcher;

        DecodeCallbacks(RecyclableBufferedInputStream stream, ExceptionCatchingInputStream exceptionCatcher) {
            this.stream = stream;
            this.exceptionCatcher = exceptionCatcher;
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
                throws IOException {
            // A read error caught while decoding fails the decode; the bitmap goes back to the pool.
            IOException e = exceptionCatcher.getException();
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                // Only after the bitmap has gone back to the pool does the captured read error
                // reach the caller, so a failed decode yields no bitmap.
                throw e;
            }
        }

        @Override
        public void onObtainBounds() {
            // Called once the image bounds are read; it fixes the mark limit at the current buffer
            // so that later reads don't keep enlarging it.
            stream.fixMarkLimit();
        }
    }
}
