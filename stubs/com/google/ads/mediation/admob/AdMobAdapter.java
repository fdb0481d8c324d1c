// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK, here because that SDK is
// not served. The app only names its class, as the key of its request extras.
package com.google.ads.mediation.admob;

/**
 * The AdMob network's adapter.
 */
public final class AdMobAdapter {
}
