package app.ads.nativead;

/**
 * An image asset of a native ad, as NativeAd.getIcon and NativeAd.getImages return it.
 */
@Deprecated
public abstract class NativeAdImage {
}
