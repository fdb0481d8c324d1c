// Stand-in for the Google Mobile Ads SDK class of this name, here because that SDK is not served.
// The app only names it as a return type (NativeAd), so it declares nothing.
package com.google.android.gms.ads;

/**
 * Controls the video of an ad.
 */
public final class VideoController {
}
