// Stand-in for the Google Mobile Ads SDK class of this name, here because that SDK is not served.
package com.google.android.gms.ads;

/**
 * Hears what a full-screen ad does on screen. Each method does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {
    /**
     * The SDK's class also has onAdClicked, missing here.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
