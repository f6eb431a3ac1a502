/*
 * Parcelable with no fields: writeToParcel puts a single int 1 into the parcel, and CREATOR reads
 * that one int back and returns a fresh instance.
 */
package com.game.center.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class GamerRMData implements Parcelable {

    public static final Parcelable.Creator<GamerRMData> CREATOR = new Creator<GamerRMData>() {
        @Override
        public GamerRMData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The value is discarded, but reading it keeps the parcel position in step with the
            // single writeInt; any added field must be written and read in the same order.
            parcel.readInt();
            return new GamerRMData();
        }

        @Override
        public GamerRMData[] newArray(int size) {
            return new GamerRMData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(1);
    }
}
