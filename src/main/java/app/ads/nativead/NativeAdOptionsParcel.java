/*
 * Carries a custom-mute flag and two binder handles as a safe parcel. The constructor passes the
 * video-options binder through lx.M5 at once, but keeps the ads binder raw and passes it to m50.M5
 * on each getAdsDelegate call. writeToParcel writes field ids 1 to 3, turning the video options
 * back into a binder with asBinder, and NativeAdOptionsParcelCreator reads the same ids back.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.lx;
import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.n50;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@Deprecated
public final class NativeAdOptionsParcel extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<NativeAdOptionsParcel> CREATOR = new NativeAdOptionsParcelCreator();
    private final IBinder adsBinder;
    private final boolean customMuteEnabled;
    private final mx videoOptions;

    NativeAdOptionsParcel(boolean customMuteEnabled, IBinder videoOptionsBinder, IBinder adsBinder) {
        this.customMuteEnabled = customMuteEnabled;
        // A null binder leaves videoOptions null, which writeToParcel then writes as a null binder
        // for field 2.
        this.videoOptions = videoOptionsBinder != null ? lx.M5(videoOptionsBinder) : null;
        this.adsBinder = adsBinder;
    }

    public final boolean getCustomMuteEnabled() {
        return this.customMuteEnabled;
    }

    public final mx getVideoOptions() {
        return this.videoOptions;
    }

    public final n50 getAdsDelegate() {
        IBinder iBinder = this.adsBinder;
        if (iBinder == null) {
            return null;
        }
        // Runs m50.M5 again on every call; the result is not cached.
        return m50.M5(iBinder);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.customMuteEnabled);
        mx options = this.videoOptions;
        SafeParcelWriter.writeIBinder(parcel, 2, options == null ? null : options.asBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, this.adsBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
