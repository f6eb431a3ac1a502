/*
 * Abstract ViewDataBinding base for a ranking screen. It exposes non-null references to a top
 * ConstraintLayout, several images and texts, a MagicIndicator with its background view, a
 * ViewPager, a status bar view and a NestedScrollingParent2LayoutImpl1. A generated subclass maps
 * the inflated layout into an array and passes the views in. The constructor initialises
 * ViewDataBinding first and then copies them into public final fields.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.game.center.widget.nested.NestedScrollingParent2LayoutImpl1;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class RankBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final View indicatorBg;
    @NonNull
    public final AppCompatImageView ivAvatar;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivNameEdit;
    @NonNull
    public final AppCompatImageView ivRank;
    @NonNull
    public final NestedScrollingParent2LayoutImpl1 nestedLayout;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final AppCompatTextView tvFinalTimeLeft;
    @NonNull
    public final AppCompatTextView tvGroupTimeLeft;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final AppCompatTextView tvRule;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final AppCompatTextView tvSelfPlay;
    @NonNull
    public final AppCompatTextView tvYou;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Every argument is positional, and many share a type, such as the AppCompatTextView and
     * AppCompatImageView groups. A subclass that swaps two of them still compiles but binds the
     * wrong view. RankPageBindingImpl passes them in this order from its slot array; for example,
     * slot 1 becomes nestedLayout.
     */
    public RankBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clSelf, ConstraintLayout clTop, MagicIndicator indicator,
        View indicatorBg, AppCompatImageView ivAvatar, AppCompatImageView ivClose,
        AppCompatImageView ivNameEdit, AppCompatImageView ivRank,
        NestedScrollingParent2LayoutImpl1 nestedLayout, View statusBarView,
        AppCompatTextView tvFinalTimeLeft, AppCompatTextView tvGroupTimeLeft, TextView tvName,
        TextView tvRank, AppCompatTextView tvRanking, AppCompatTextView tvRule, TextView tvScore,
        AppCompatTextView tvSelfPlay, AppCompatTextView tvSelfRank, AppCompatTextView tvYou, ViewPager viewPager) {
        // ViewDataBinding is set up with the component, root and local field count before any
        // field is assigned. The assignments that follow only copy references.
        super(_bindingComponent, _root, _localFieldCount);
        this.clTop = clTop;
        this.indicator = indicator;
        this.indicatorBg = indicatorBg;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivNameEdit = ivNameEdit;
        this.ivRank = ivRank;
        this.nestedLayout = nestedLayout;
        this.statusBarView = statusBarView;
        this.tvFinalTimeLeft = tvFinalTimeLeft;
        this.tvGroupTimeLeft = tvGroupTimeLeft;
        this.tvName = tvName;
        this.tvRank = tvRank;
        this.tvRule = tvRule;
        this.tvScore = tvScore;
        this.tvSelfPlay = tvSelfPlay;
        this.tvYou = tvYou;
        this.viewPager = viewPager;
    }

}
