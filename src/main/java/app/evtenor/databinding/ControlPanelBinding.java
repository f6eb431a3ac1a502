/*
 * Holds six final view references handed in by a generated subclass; no binding logic lives here.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base class holding the views of the left-hand recommend panel: the panel root, its list and its buttons.
 */
public abstract class ControlPanelBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The root of the panel layout; the other five views are found inside it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final android.widget.FrameLayout flArrow;
    @NonNull
    public final android.widget.FrameLayout ivClose;
    @NonNull
    public final android.widget.FrameLayout ivMore;
    /**
     * Filled from the view with id rv, not an id named listView.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final android.widget.LinearLayout vgControl;

    /**
     * localFieldCount is forwarded to ViewDataBinding and is 0 from the subclass, as no fields are
     * observed. Views arrive in the same order as the fields.
     */
    public ControlPanelBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , android.widget.FrameLayout flArrow
        , android.widget.FrameLayout ivClose
        , android.widget.FrameLayout ivMore
        , androidx.recyclerview.widget.RecyclerView listView
        , android.widget.LinearLayout vgControl
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clContent = clContent;
        this.flArrow = flArrow;
        this.ivClose = ivClose;
        this.ivMore = ivMore;
        this.listView = listView;
        this.vgControl = vgControl;
    }
}
