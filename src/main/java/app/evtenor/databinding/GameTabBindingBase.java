/*
 * Base for bindings of the game tab layout. A subclass such as GameTabBinding finds the views and
 * passes them in already cast. The constructor forwards bindingComponent, root and localFieldCount
 * to ViewDataBinding and stores views in public final fields that callers read directly.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class GameTabBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Parameter order is a contract with subclasses, which pass their slots positionally.
     * Reordering here needs the same reorder there. Neighbours of the same type, such as the
     * several LinearLayouts, would be swapped silently with no compile error.
     */
    public GameTabBindingBase(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button btnOffline
        , android.widget.RelativeLayout emptyLayout
        , android.widget.LinearLayout loadingLayout
        , android.widget.LinearLayout gameMainll
        , com.game.center.ui.game.GameTaglayout gameTaglayout
        , android.widget.LinearLayout hotnewestLl
        , app.evtenor.databinding.LoadingViewBinding idLoading
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , android.widget.LinearLayout magicIndicatorLl
        , android.widget.LinearLayout mainLl
        , android.widget.LinearLayout maintopLl
        , android.widget.TextView nameTv
        , androidx.core.widget.NestedScrollView nsView
        , com.game.center.ui.game.WrapContentHeightViewPager viewPager
    ) {
        // Must run before any field assignment. localFieldCount tells ViewDataBinding how many
        // observable fields it tracks; GameTabBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnOffline = btnOffline;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.gameTaglayout = gameTaglayout;
        this.magicIndicator = magicIndicator;
        this.magicIndicatorLl = magicIndicatorLl;
        this.mainLl = mainLl;
        this.nsView = nsView;
        this.viewPager = viewPager;
    }
    @NonNull
    public final android.widget.Button btnOffline;
    @NonNull
    public final android.widget.RelativeLayout emptyLayout;
    /**
     * GameTabBinding clears this view's tag right after super returns, so it has to be assigned
     * here first.
     */
    @NonNull
    public final android.widget.LinearLayout loadingLayout;
    @NonNull
    public final com.game.center.ui.game.GameTaglayout gameTaglayout;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final android.widget.LinearLayout magicIndicatorLl;
    @NonNull
    public final android.widget.LinearLayout mainLl;
    @NonNull
    public final androidx.core.widget.NestedScrollView nsView;
    @NonNull
    public final com.game.center.ui.game.WrapContentHeightViewPager viewPager;
}
