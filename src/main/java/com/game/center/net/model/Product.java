/*
 * Product description holding prices, currency, texts and several integer type codes, with getType
 * mapping month_type onto the MONTH_TYPE, QUARTER_TYPE and YEAR_TYPE constants. String fields
 * start empty and their setters reject null, so the string getters return non-null values.
 * Parcelling carries none of the fields: writeToParcel writes a single int 1, and CREATOR reads
 * one int and returns a new instance with default values.
 */
package com.game.center.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Product implements Parcelable {

    public static final Parcelable.Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumes the marker written by writeToParcel; the Product returned has only
            // defaults, such as month_type 1 and an empty product_id.
            parcel.readInt();
            return new Product();
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    public static final Companion Companion = new Companion(null);
    /**
     * These are the codes getType returns, not raw month_type values; note that YEAR_TYPE is 1 and
     * QUARTER_TYPE is 2, so they do not follow month order.
     */
    public static final int MONTH_TYPE = 0;
    public static final int QUARTER_TYPE = 2;
    public static final int YEAR_TYPE = 1;
    private String after_price = "";
    private String before_price = "";
    private String currency = "";
    private String describe = "";
    private String discount = "";
    /**
     * Defaults to 1, which getType reports as MONTH_TYPE.
     */
    private int month_type = 1;
    private String name = "";
    private int power_type = 1;
    private String product_id = "";
    private int product_type = 1;
    /**
     * trial_day and time_type have no initializer and so start at 0.
     */
    private int trial_day;
    private int time_type;

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAfter_price() {
        return this.after_price;
    }

    public final String getBefore_price() {
        return this.before_price;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getDescribe() {
        return this.describe;
    }

    public final String getDiscount() {
        return this.discount;
    }

    public final int getMonth_type() {
        return this.month_type;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPower_type() {
        return this.power_type;
    }

    public final String getProduct_id() {
        return this.product_id;
    }

    public final int getProduct_type() {
        return this.product_type;
    }

    public final int getTime_type() {
        return this.time_type;
    }

    public final int getTrial_day() {
        return this.trial_day;
    }

    /**
     * A month_type of 1 gives MONTH_TYPE (0), 12 gives YEAR_TYPE (1) and 3 gives QUARTER_TYPE (2);
     * any other value, such as 6 or 0, falls back to MONTH_TYPE.
     */
    public final int getType() {
        int monthType = this.month_type;
        if (monthType != 1) {
            return monthType != 12 ? monthType != 3 ? MONTH_TYPE : QUARTER_TYPE : YEAR_TYPE;
        }
        return MONTH_TYPE;
    }

    public final void setAfter_price(String afterPrice) {
        // checkNotNullParameter throws on null, so the field keeps a non-null value; every String
        // setter has the same guard, while the int setters accept any value.
        Intrinsics.checkNotNullParameter(afterPrice, "<set-?>");
        this.after_price = afterPrice;
    }

    public final void setBefore_price(String beforePrice) {
        Intrinsics.checkNotNullParameter(beforePrice, "<set-?>");
        this.before_price = beforePrice;
    }

    public final void setCurrency(String currency) {
        Intrinsics.checkNotNullParameter(currency, "<set-?>");
        this.currency = currency;
    }

    public final void setDescribe(String describe) {
        Intrinsics.checkNotNullParameter(describe, "<set-?>");
        this.describe = describe;
    }

    public final void setDiscount(String discount) {
        Intrinsics.checkNotNullParameter(discount, "<set-?>");
        this.discount = discount;
    }

    /**
     * No range check: any int is stored, and getType maps unrecognised values to MONTH_TYPE.
     */
    public final void setMonth_type(int monthType) {
        this.month_type = monthType;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPower_type(int powerType) {
        this.power_type = powerType;
    }

    public final void setProduct_id(String productId) {
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.product_id = productId;
    }

    public final void setProduct_type(int productType) {
        this.product_type = productType;
    }

    public final void setTime_type(int timeType) {
        this.time_type = timeType;
    }

    public final void setTrial_day(int trialDay) {
        this.trial_day = trialDay;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes and ints are not, so a product renders like
        // name='Pro', month_type=12.
        return "Product(after_price='" + this.after_price + "', before_price='" + this.before_price + "', currency='" + this.currency + "', describe='" + this.describe + "', discount='" + this.discount + "', month_type=" + this.month_type + ", name='" + this.name + "', power_type=" + this.power_type + ", product_id='" + this.product_id + "', product_type=" + this.product_type + ", trial_day=" + this.trial_day + ", time_type=" + this.time_type + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the marker int goes into the parcel; none of the fields listed in toString are
        // written, so a Product passed through a Parcel arrives with default values.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(1);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
