/*
 * Declares the option key that the app's loaders read for an original-size request. It is a memory
 * option, so it stays out of the disk cache key.
 */
package app.decode;

import com.bumptech.glide.load.Option;

/**
 * Glide options read by the app's loaders.
 */
public final class DecodeOptions {
    /**
     * -1 asks OriginalUriLoader for the media store's own picture of a URI; unset means no such
     * request.
     */
    public static final Option<Long> ORIGINAL_SIZE = Option.memory("app.decode.DecodeOptions.ORIGINAL_SIZE");

    private DecodeOptions() {
    }
}
