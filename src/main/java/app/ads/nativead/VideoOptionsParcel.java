package app.ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.n50;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Parcel form of video options. Field ids 1 and 2 must match those read by
 * VideoOptionsParcelCreator.
 */
public final class VideoOptionsParcel extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new VideoOptionsParcelCreator();
    private final IBinder binder;
    private final boolean muted;

    VideoOptionsParcel(boolean muted, IBinder binder) {
        this.muted = muted;
        this.binder = binder;
    }

    public boolean getMuted() {
        return this.muted;
    }

    public final n50 getDelegate() {
        IBinder iBinder = this.binder;
        // When no binder was given, there is no delegate and this returns null.
        if (iBinder == null) {
            return null;
        }
        return m50.M5(iBinder);
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel);
        // Field 1 holds muted and field 2 the binder. The creator maps these ids back, so
        // renumbering breaks reading.
        ParcelWriter.writeBoolean(parcel, 1, getMuted());
        ParcelWriter.writeBinder(parcel, 2, this.binder, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
