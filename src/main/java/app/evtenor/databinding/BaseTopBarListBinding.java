/*
 * Abstract data-binding base for a list screen with a nested title-bar binding, a status-bar view
 * and a recycler view. TopBarListBinding supplies them positionally, and the constructor stores
 * them after ViewDataBinding setup.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTopBarListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TitleBarBinding topBar;

    public BaseTopBarListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, View statusBarView, TitleBarBinding topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.statusBarView = statusBarView;
        this.topBar = topBar;
    }
}
