// Stand-in for an internal class of the Google Mobile Ads SDK (obfuscated name lx), here because
// that SDK is not served. Its M5 turns a binder into an mx, as a binder stub's asInterface does.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class lx {
    private lx() {
    }

    /**
     * Null gives null. A binder in this process that holds an mx gives that object; any other
     * binder is wrapped in a proxy that hands it back from asBinder.
     */
    public static mx M5(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(mx.DESCRIPTOR);
        if (local instanceof mx) {
            return (mx) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements mx {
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
