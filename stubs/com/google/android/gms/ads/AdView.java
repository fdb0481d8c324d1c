// Stand-in for the Google Mobile Ads SDK banner view, here because that SDK is not served. It is a
// real view that takes its size and unit id and a request, and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner that stays empty: no network, no ad.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and setAdUnitId may be called again here, while the SDK's AdView throws
     * IllegalStateException when either is set a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Releases the banner. It holds no ad content here, so only its child views go.
     */
    public void destroy() {
        removeAllViews();
    }

    /**
     * As in the SDK, the size and the unit id must be set first. There is no ad to fetch, so the
     * banner stays empty.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
    }
}
