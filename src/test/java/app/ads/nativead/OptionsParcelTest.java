/*
 * Round-trips the two ad option parcels through an android.os.Parcel and reads them back with each
 * class's CREATOR. Each test writes, rewinds, reads and recycles the parcel. Local Binder objects
 * come back as the same instances, so the wrappers' asBinder results can be compared by identity.
 * The last test writes a SafeParcel by hand to show that the readers pass over field ids they
 * don't know.
 */
package app.ads.nativead;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsParcelTest {
    private final Binder videoBinder = new Binder();
    private final Binder adsBinder = new Binder();

    /**
     * Writing leaves the data position at the end, so reading must start again from zero or it
     * would find no fields.
     */
    private static Parcel rewound(Parcel parcel) {
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void nativeAdOptionsParcelReadsBackWhatItWrote() {
        Parcel parcel = Parcel.obtain();
        new NativeAdOptionsParcel(true, videoBinder, adsBinder).writeToParcel(parcel, 0);

        NativeAdOptionsParcel read = NativeAdOptionsParcel.CREATOR.createFromParcel(rewound(parcel));

        assertTrue(read.getCustomMuteEnabled());
        assertSame(videoBinder, read.getVideoOptions().asBinder());
        assertSame(adsBinder, read.getAdsDelegate().asBinder());
        parcel.recycle();
    }

    @Test
    public void videoOptionsParcelReadsBackWhatItWrote() {
        Parcel parcel = Parcel.obtain();
        new VideoOptionsParcel(true, adsBinder).writeToParcel(parcel, 0);

        VideoOptionsParcel read = VideoOptionsParcel.CREATOR.createFromParcel(rewound(parcel));

        assertTrue(read.getMuted());
        assertSame(adsBinder, read.getDelegate().asBinder());
        parcel.recycle();
    }

    @Test
    public void absentBindersReadBackAsNoDelegate() {
        Parcel parcel = Parcel.obtain();
        // Null binders on write must give null wrappers on read.
        new NativeAdOptionsParcel(false, null, null).writeToParcel(parcel, 0);

        NativeAdOptionsParcel read = NativeAdOptionsParcel.CREATOR.createFromParcel(rewound(parcel));

        assertFalse(read.getCustomMuteEnabled());
        assertNull(read.getVideoOptions());
        assertNull(read.getAdsDelegate());
        parcel.recycle();
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns where the header starts, and finishObjectHeader later fills in
        // the object's length from that point.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 7, "unknown", false);
        SafeParcelWriter.writeBoolean(parcel, 1, true);
        SafeParcelWriter.writeString(parcel, 9, "also unknown", false);
        SafeParcelWriter.writeIBinder(parcel, 2, adsBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);

        // The same bytes are read twice, once by each CREATOR, so the parcel is rewound before
        // each read. For VideoOptionsParcel, id 1 is muted and id 2 is the delegate. For
        // NativeAdOptionsParcel, id 1 is custom mute and id 2 is the video options, so its ads
        // delegate, whose id is never written, reads back null.
        VideoOptionsParcel video = VideoOptionsParcel.CREATOR.createFromParcel(rewound(parcel));
        NativeAdOptionsParcel nativeAd = NativeAdOptionsParcel.CREATOR.createFromParcel(rewound(parcel));

        assertTrue(video.getMuted());
        assertSame(adsBinder, video.getDelegate().asBinder());
        assertTrue(nativeAd.getCustomMuteEnabled());
        assertSame(adsBinder, nativeAd.getVideoOptions().asBinder());
        assertNull(nativeAd.getAdsDelegate());
        parcel.recycle();
    }
}
