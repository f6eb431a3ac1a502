/*
 * Wraps a list of lottery cells so that a whole selection can be passed as one Parcelable.
 * writeToParcel stores the count and then each cell in LotteryCircleModel's own format. The
 * creator reads the count back and rebuilds that many cells with LotteryCircleModel.CREATOR, so
 * both sides depend on the cell format staying in step. The no-argument constructor starts with an
 * empty list, while the setter and the main constructor reject null. Equality and hash delegate to
 * the list, so two wrappers are equal when their lists hold equal cells in the same order.
 */
package game.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectLotteryList implements Parcelable {
    public static final Parcelable.Creator<SelectLotteryList> CREATOR = new SelectLotteryList.LocalSelectLotteryListCreator();
    /**
     * The list is kept as given and not copied, so later changes to the caller's list show up
     * here.
     */
    public ArrayList<LotteryCircleModel> lotteryList;

    public final void setLotteryList(ArrayList<LotteryCircleModel> lotteryList) {
        Intrinsics.checkNotNullParameter(lotteryList, "<set-?>");
        this.lotteryList = lotteryList;
    }

    public SelectLotteryList(ArrayList<LotteryCircleModel> lotteryList) {
        Intrinsics.checkNotNullParameter(lotteryList, "lotteryList");
        this.lotteryList = lotteryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        ArrayList<LotteryCircleModel> list = this.lotteryList;
        // The count goes first so the reader knows how many cells follow; an empty list writes
        // just 0.
        out.writeInt(list.size());
        for (LotteryCircleModel model : list) {
            model.writeToParcel(out, flags);
        }

    }


    // Bit 1 of the mask selects the default empty list
    public SelectLotteryList(ArrayList list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }

    public SelectLotteryList() {
        // Mask 1 replaces the null argument with a new empty list.
        this((ArrayList) null, 1, (DefaultConstructorMarker) null);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectLotteryList)) {
            return false;
        }
        return Intrinsics.areEqual(this.lotteryList, ((SelectLotteryList) other).lotteryList);
    }

    @Override
    public int hashCode() {
        return this.lotteryList.hashCode();
    }


    @Override
    public String toString() {
        return "LocalSelectLotteryList(lotteryList=" + this.lotteryList + ")";
    }

    private static final class LocalSelectLotteryListCreator implements Creator<SelectLotteryList> {
        @Override
        public SelectLotteryList createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int size = parcel.readInt();
            // A negative count makes the ArrayList constructor throw IllegalArgumentException
            // before the loop starts.
            ArrayList<LotteryCircleModel> list = new ArrayList<>(size);

            for (int i = 0; i != size; ++i) {
                list.add(LotteryCircleModel.CREATOR.createFromParcel(parcel));
            }

            return new SelectLotteryList(list);
        }

        @Override
        public SelectLotteryList[] newArray(int paramArrayOfLocalSelectLotteryModel) {
            return new SelectLotteryList[paramArrayOfLocalSelectLotteryModel];
        }
    }
}
