/*
 * Abstract data-binding base for a game list screen with a back icon, recycler view, status-bar
 * view, empty-state layout and delete action. The constructor passes binding setup to
 * ViewDataBinding and keeps the views as final fields.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseGameListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvDeleteGame;

    /**
     * MyGamesBinding passes its mapped views in exactly this order. Reordering these parameters
     * requires changing that call too.
     */
    public BaseGameListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyLayout, AppCompatImageView ivBack, ImageView ivEmpty, RecyclerView recyclerView, View statusBarView, TextView tvDeleteGame, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.statusBarView = statusBarView;
        this.tvDeleteGame = tvDeleteGame;
    }
}
