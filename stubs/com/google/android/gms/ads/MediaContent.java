// Stand-in for the Google Mobile Ads SDK type of this name, here because that SDK is not served.
// The app only passes it along (NativeMediaView), so it declares nothing.
package com.google.android.gms.ads;

/**
 * The media of a native ad.
 */
public interface MediaContent {
}
