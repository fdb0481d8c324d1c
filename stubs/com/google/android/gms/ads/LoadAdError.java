// Stand-in for the Google Mobile Ads SDK class of this name, here because that SDK is not served.
package com.google.android.gms.ads;

/**
 * An error met while loading an ad; the interstitial stand-in hands one over when offline.
 */
public class LoadAdError extends AdError {
    /**
     * The SDK's constructor also takes a cause and response info.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
