// Stand-in for the Google Mobile Ads SDK class of this name, here because that SDK is not served.
package com.google.android.gms.ads;

/**
 * An error met while loading an ad. This stand-in loads every ad at once, so it only hands this
 * type to the callbacks that declare it.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
