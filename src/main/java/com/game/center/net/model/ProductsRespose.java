/*
 * Parcelable wrapper around a list of Product objects, exposed through getProducts and
 * setProducts. As in Product, parcelling writes only a single int 1 and CREATOR reads one int and
 * returns a new instance. The list itself does not pass through the parcel.
 */
package com.game.center.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductsRespose implements Parcelable {

    public static final Parcelable.Creator<ProductsRespose> CREATOR = new Creator<ProductsRespose>() {
        @Override
        public ProductsRespose createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.readInt();
            return new ProductsRespose();
        }

        @Override
        public ProductsRespose[] newArray(int size) {
            return new ProductsRespose[size];
        }
    };
    /**
     * No initializer, so getProducts returns null until setProducts is called; a parcelled copy
     * always comes back with null products.
     */
    private List<Product> products;

    @Override
    public int describeContents() {
        return 0;
    }

    public final List<Product> getProducts() {
        return this.products;
    }

    public final void setProducts(List<Product> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "GetRroductsRespose(products=" + this.products + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(1);
    }
}
