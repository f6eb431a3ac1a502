/*
 * Holds a RecyclerView, a status bar view and the binding of an included title bar, each handed in
 * by a subclass constructor. topBar is a nested binding object rather than a view, so the title
 * bar's own views are reached through it.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerOnlyBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TitleBarBinding topBar;

    public RecyclerOnlyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , View statusBarView
        , TitleBarBinding topBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.statusBarView = statusBarView;
        this.topBar = topBar;
    }

}
