/*
 * Holds one lottery number cell as an id, a displayed value, a selection flag and a position
 * index, and carries it between components as a Parcelable. writeToParcel and the CREATOR must
 * keep the same field order (id, value, flag, index), because fields are read back by position.
 * The masked constructor fills in defaults for chosen fields, and the no-argument constructor uses
 * it to default all four. equals and hashCode cover all four fields, so two cells match only when
 * every field matches.
 */
package game.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LotteryCircleModel implements Parcelable {
    public static final Parcelable.Creator<LotteryCircleModel> CREATOR = new LotteryCircleModel.LotteryCircleModelCreator();
    public int id;
    public int value;
    public boolean isSelect;
    public int index;

    public final int getValue() {
        return this.value;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public LotteryCircleModel(int id, int value, boolean isSelect, int index) {
        this.id = id;
        this.value = value;
        this.isSelect = isSelect;
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeInt(this.value);
        // The flag is stored as 1 or 0 and is read back as true for any nonzero value.
        out.writeInt(this.isSelect ? 1 : 0);
        out.writeInt(this.index);
    }

    // Each set bit of the mask replaces the matching argument with its default
    public LotteryCircleModel(
            int id,
            int value,
            boolean isSelect,
            int index,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Example: mask 8 with index 5 yields index -1, while the other three arguments pass
        // through unchanged.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? 0 : value,
                (mask & 4) != 0 ? false : isSelect,
                (mask & 8) != 0 ? -1 : index);
    }

    public LotteryCircleModel() {
        // Mask 15 sets all four bits, giving id 0, value 0, not selected and index -1; the zero
        // arguments passed here are ignored.
        this(0, 0, false, 0, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public String toString() {
        return "LotteryCircleModel(id=" + this.id + ", value=" + this.value + ", isSelect=" + this.isSelect + ", index=" + this.index + ")";
    }

    @Override
    public int hashCode() {
        // Example: id 1, value 7, selected and index 2 give ((1*31+7)*31+1)*31+2 = 36551.
        int result = this.id;
        result = result * 31 + this.value;
        result = result * 31 + (this.isSelect ? 1 : 0);
        return result * 31 + this.index;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LotteryCircleModel)) {
            return false;
        }
        LotteryCircleModel that = (LotteryCircleModel) other;
        return this.id == that.id && this.value == that.value && this.isSelect == that.isSelect && this.index == that.index;
    }

    private static final class LotteryCircleModelCreator implements Creator<LotteryCircleModel> {
        @Override
        public LotteryCircleModel createFromParcel(Parcel par1) {
            Intrinsics.checkNotNullParameter(par1, "parcel");
            // Java evaluates the arguments left to right, so the four reads match the write order.
            return new LotteryCircleModel(
                    par1.readInt(),
                    par1.readInt(), par1.readInt() != 0, par1.readInt()
            );
        }

        @Override
        public LotteryCircleModel[] newArray(int paramArrayOfLocalLotteryCircleModel) {
            return new LotteryCircleModel[paramArrayOfLocalLotteryCircleModel];
        }
    }
}
