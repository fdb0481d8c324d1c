/*
 * Holds an immutable set of native-ad request options put together through the nested Builder.
 * Callers chain setters and then call build(), which copies every builder field into the final
 * fields of a new options object. The builder starts from fixed defaults: image size -1, AdChoices
 * placement 0, media orientation 1, all flags false and no video options. Any value that is never
 * set keeps its default. Because build() copies values, changing the builder afterwards does not
 * change options already built, and one builder can produce several option objects.
 */
package app.ads.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.VideoOptions;

@Deprecated
public final class NativeAdOptions {
    private final int adChoicesPlacement;
    private final int imageSize;
    private final int mediaOrientation;
    private final boolean requestCustomMute;
    private final boolean requestMultipleImages;
    private final boolean returnUrlsForImages;
    private final VideoOptions videoOptions;

    NativeAdOptions(Builder builder, NativeAdOptionsMarker nativeAdOptionsMarker) {
        this.returnUrlsForImages = Builder.readReturnUrlsForImages(builder);
        this.imageSize = Builder.readImageSize(builder);
        this.adChoicesPlacement = Builder.readAdChoicesPlacement(builder);
        this.requestMultipleImages = Builder.readRequestMultipleImages(builder);
        this.mediaOrientation = Builder.readMediaOrientation(builder);
        this.videoOptions = Builder.readVideoOptions(builder);
        this.requestCustomMute = Builder.readRequestCustomMute(builder);
    }

    public int getMediaOrientation() {
        return this.mediaOrientation;
    }

    @Deprecated
    public int getImageSize() {
        return this.imageSize;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    /**
     * Null unless setVideoOptions was called on the builder, since the builder constructor never
     * assigns that field.
     */
    @Nullable
    public VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public boolean shouldRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public boolean shouldReturnUrlsForImages() {
        return this.returnUrlsForImages;
    }

    public final boolean shouldRequestCustomMute() {
        return this.requestCustomMute;
    }

    public static final class Builder {
        private VideoOptions videoOptions;
        private int adChoicesPlacement;
        private int imageSize;
        private int mediaOrientation;
        private boolean requestCustomMute;
        private boolean requestMultipleImages;
        private boolean returnUrlsForImages;

        /**
         * Only imageSize (-1) and mediaOrientation (1) start away from zero or false; videoOptions
         * starts as null.
         */
        public Builder() {
            this.returnUrlsForImages = false;
            this.imageSize = -1;
            this.adChoicesPlacement = 0;
            this.requestMultipleImages = false;
            this.mediaOrientation = 1;
            this.requestCustomMute = false;
        }

        /**
         * Package-private static readers that the options constructor uses to copy each field, so
         * a new builder field needs a matching reader and a matching constructor line.
         */
        static int readMediaOrientation(Builder builder) {
            return builder.mediaOrientation;
        }

        static int readImageSize(Builder builder) {
            return builder.imageSize;
        }

        static int readAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }

        static VideoOptions readVideoOptions(Builder builder) {
            return builder.videoOptions;
        }

        static boolean readRequestMultipleImages(Builder builder) {
            return builder.requestMultipleImages;
        }

        static boolean readReturnUrlsForImages(Builder builder) {
            return builder.returnUrlsForImages;
        }

        static boolean readRequestCustomMute(Builder builder) {
            return builder.requestCustomMute;
        }

        /**
         * Each call snapshots the builder's current values into a new object, so two builds with a
         * setter call between them differ only in that field.
         */
        @NonNull
        public NativeAdOptions build() {
            return new NativeAdOptions(this, null);
        }

        @NonNull
        public Builder setMediaOrientation(int mediaOrientation) {
            this.mediaOrientation = mediaOrientation;
            return this;
        }

        /**
         * Any int is accepted with no range check and reaches getImageSize unchanged.
         */
        @Deprecated
        @NonNull
        public Builder setImageSize(int imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        @NonNull
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        @NonNull
        public Builder setRequestCustomMute(boolean requestCustomMute) {
            this.requestCustomMute = requestCustomMute;
            return this;
        }

        @NonNull
        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        @NonNull
        public Builder setReturnUrlsForImages(boolean returnUrlsForImages) {
            this.returnUrlsForImages = returnUrlsForImages;
            return this;
        }

        /**
         * Keeps the reference as given, so the built options share this VideoOptions instance.
         */
        @NonNull
        public Builder setVideoOptions(@NonNull VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }
    }
}
