package app.ads.nativead;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

import com.google.android.gms.ads.VideoController;

/**
 * Abstract native ad. Each getter is annotated non-null, so implementations must return a value
 * even when the ad lacks that asset.
 */
@Deprecated
public abstract class NativeAd {

    @Deprecated
    public interface OnNativeAdLoadedListener {
        /**
         * Receives each ad as it finishes loading.
         */
        void onNativeAdLoaded(@RecentlyNonNull NativeAd nativeAd);
    }

    @RecentlyNonNull
    public abstract String getAdvertiser();

    @RecentlyNonNull
    public abstract String getBody();

    @RecentlyNonNull
    public abstract String getCallToAction();

    @RecentlyNonNull
    public abstract String getHeadline();

    @RecentlyNonNull
    public abstract NativeAdImage getIcon();

    @RecentlyNonNull
    public abstract List<NativeAdImage> getImages();

    @RecentlyNonNull
    public abstract String getPrice();

    @RecentlyNonNull
    public abstract Double getStarRating();

    @RecentlyNonNull
    public abstract String getStore();

    @Deprecated
    @RecentlyNonNull
    public abstract VideoController getVideoController();

    @RecentlyNonNull
    public abstract Object getAdExtras();
}
