/*
 * Rebuilds a NativeAdOptionsParcel by walking the parcel's tagged fields up to the end position
 * given by the object header, matching ids 1 to 3 to the values that writeToParcel writes.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NativeAdOptionsParcelCreator implements Parcelable.Creator<NativeAdOptionsParcel> {
    @Override
    public final NativeAdOptionsParcel[] newArray(int size) {
        return new NativeAdOptionsParcel[size];
    }

    @Override
    public final NativeAdOptionsParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults that stand when a field is absent: mute false and both binders null.
        boolean customMuteEnabled = false;
        IBinder videoOptionsBinder = null;
        IBinder adsBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                customMuteEnabled = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                videoOptionsBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                adsBinder = SafeParcelReader.readIBinder(parcel, header);
            }
        }
        // Confirms the read position ended exactly at the header's end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NativeAdOptionsParcel(customMuteEnabled, videoOptionsBinder, adsBinder);
    }
}
