/*
 * Carries a mute flag and an optional binder as a safe parcel, written as fields 1 and 2 and
 * rebuilt by VideoOptionsParcelCreator. The binder is stored raw and only passed to m50.M5 when
 * getDelegate is called; getDelegate returns null if no binder was supplied.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.n50;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class VideoOptionsParcel extends AbstractSafeParcelable {
    @NonNull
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
        if (iBinder == null) {
            return null;
        }
        return m50.M5(iBinder);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Writes the flag through getMuted(), which returns the final field, so the value matches
        // the one the constructor stored.
        SafeParcelWriter.writeBoolean(parcel, 1, getMuted());
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
