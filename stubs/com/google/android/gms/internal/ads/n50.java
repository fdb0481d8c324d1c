// Stand-in for an internal binder interface of the Google Mobile Ads SDK (obfuscated name n50), here
// because that SDK is not served. The app's ad parcels hand out their delegate binder as one.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * The ads delegate, reached through a binder.
 */
public interface n50 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.internal.ads.n50";
}
