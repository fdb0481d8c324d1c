// Stand-in for an internal binder interface of the Google Mobile Ads SDK (obfuscated name mx), here
// because that SDK is not served. NativeAdOptionsParcel keeps its video options binder as one.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * The video options delegate, reached through a binder.
 */
public interface mx extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.internal.ads.mx";
}
