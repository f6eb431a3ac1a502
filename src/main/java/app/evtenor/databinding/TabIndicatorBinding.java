/*
 * Holds final references to the views of one inflated ranking header: a top bar with close,
 * ranking, rule and time-left views, a tab indicator and the pager under it. A subclass locates
 * the views and passes them to the constructor. The constructor forwards the binding component,
 * root and field count to ViewDataBinding and stores each reference once. The indicator and the
 * pager are only held side by side here, and nothing in this class links them.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base class holding the views of the ranking header layout: a top bar, a tab indicator and its pager.
 */
public abstract class TabIndicatorBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTop;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator indicator;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivClose;
    @NonNull
    public final android.view.View statusBarView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRanking;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRule;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTimeLeft;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    public TabIndicatorBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clTop
        , net.lucode.hackware.magicindicator.MagicIndicator indicator
        , androidx.appcompat.widget.AppCompatImageView ivClose
        , android.view.View statusBarView
        , androidx.appcompat.widget.AppCompatTextView tvRanking
        , androidx.appcompat.widget.AppCompatTextView tvRule
        , androidx.appcompat.widget.AppCompatTextView tvTimeLeft
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.indicator = indicator;
        this.ivClose = ivClose;
        this.statusBarView = statusBarView;
        this.tvRanking = tvRanking;
        this.tvRule = tvRule;
        this.tvTimeLeft = tvTimeLeft;
        this.viewPager = viewPager;
    }
}
