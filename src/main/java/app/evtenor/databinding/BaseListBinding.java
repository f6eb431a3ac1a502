/*
 * Abstract data-binding base for a list screen made of a container layout, a recycler view, a
 * status-bar view and a nested title-bar binding. The constructor hands setup to ViewDataBinding
 * and stores the four references.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBarView;
    /**
     * Holds a nested binding object rather than a view; its own views are reached through it.
     */
    @NonNull
    public final TitleBarBinding topBar;

    public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llContainer, RecyclerView recyclerView, View statusBarView, TitleBarBinding topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContainer = llContainer;
        this.recyclerView = recyclerView;
        this.statusBarView = statusBarView;
        this.topBar = topBar;
    }
}
