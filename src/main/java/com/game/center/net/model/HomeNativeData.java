/*
 * Parcelable with no state of its own: marshalling writes one int 1, and unmarshalling reads one
 * int and builds a new default instance.
 */
package com.game.center.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNativeData implements Parcelable {

    public static final Parcelable.Creator<HomeNativeData> CREATOR = new Creator<HomeNativeData>() {
        @Override
        public HomeNativeData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumed only to match the single writeInt in writeToParcel, so the next reader of
            // the parcel starts in the right place.
            parcel.readInt();
            return new HomeNativeData();
        }

        @Override
        public HomeNativeData[] newArray(int size) {
            return new HomeNativeData[size];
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
