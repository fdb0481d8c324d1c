/*
 * Defines the read-only shape of a loaded native ad: text assets, icon and image list, price,
 * store, star rating, a video controller and an untyped extras object, all marked non-null. Loaded
 * ads are handed to callers through the nested listener's single callback.
 */
package app.ads.nativead;

import androidx.annotation.NonNull;

import java.util.List;

import com.google.android.gms.ads.VideoController;

@Deprecated
public abstract class NativeAd {

    @Deprecated
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    @NonNull
    public abstract String getAdvertiser();

    @NonNull
    public abstract String getBody();

    @NonNull
    public abstract String getCallToAction();

    @NonNull
    public abstract String getHeadline();

    @NonNull
    public abstract NativeAdImage getIcon();

    @NonNull
    public abstract List<NativeAdImage> getImages();

    @NonNull
    public abstract String getPrice();

    /**
     * Boxed Double yet marked non-null, so an implementation must return an object here.
     */
    @NonNull
    public abstract Double getStarRating();

    @NonNull
    public abstract String getStore();

    @Deprecated
    @NonNull
    public abstract VideoController getVideoController();

    @NonNull
    public abstract Object getAdExtras();
}
