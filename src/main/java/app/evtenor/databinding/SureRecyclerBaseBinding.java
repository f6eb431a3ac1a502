/*
 * Holds typed references to a content layout, a back icon, a RecyclerView, a status bar view and a
 * confirm-row LinearLayout, each handed in already located by a subclass constructor and stored
 * once. The root view and binding component go through super to ViewDataBinding.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SureRecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final LinearLayout sureLayout;

    /**
     * All views are passed by position, so a subclass must cast its slots in exactly this order.
     */
    public SureRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , AppCompatImageView backIcon
        , RecyclerView recyclerView
        , View statusBarView
        , LinearLayout sureLayout
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.backIcon = backIcon;
        this.recyclerView = recyclerView;
        this.statusBarView = statusBarView;
        this.sureLayout = sureLayout;
    }

}
