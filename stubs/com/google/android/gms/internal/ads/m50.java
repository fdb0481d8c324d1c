// Stand-in for an internal class of the Google Mobile Ads SDK (obfuscated name m50), here because
// that SDK is not served. Its M5 turns a binder into an n50, as a binder stub's asInterface does.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class m50 {
    private m50() {
    }

    /**
     * Null gives null. A binder in this process that holds an n50 gives that object; any other
     * binder is wrapped in a proxy that hands it back from asBinder.
     */
    public static n50 M5(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(n50.DESCRIPTOR);
        if (local instanceof n50) {
            return (n50) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements n50 {
        private final IBinder binder;

        Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
