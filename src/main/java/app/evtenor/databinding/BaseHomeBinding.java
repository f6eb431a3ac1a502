/*
 * Abstract data-binding base for a home screen with search, a refreshable recycler list, several
 * section layouts, an empty state and count and name labels. A subclass passes every view of the
 * layout to the constructor. The constructor hands binding setup to ViewDataBinding and keeps the
 * referenced views as final fields.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivSearch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @Nullable
    public final LinearLayout llOptional;
    @NonNull
    public final AppCompatTextView nameTv;
    @NonNull
    public final AppCompatTextView tvCount;
    @NonNull
    public final AppCompatTextView tvEmpty;

    /**
     * Parameters are positional, and many share a type: five LinearLayouts run from llTop to
     * llEmpty, and several AppCompatImageViews and AppCompatTextViews sit together. A swapped
     * argument compiles but binds the wrong view, so a subclass must follow this order exactly.
     */
    public BaseHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnTabGenerator, TextView btnTabRecommend, ConstraintLayout clRoot, AppCompatImageView ivBack, LoadingViewBinding idLoading, AppCompatImageView ivSearch, AppCompatImageView ivFilter, AppCompatImageView ivRefresh, AppCompatImageView ivMore, RecyclerView recyclerView, LinearLayout llTop, LinearLayout llContent, LinearLayout llBottom, LinearLayout llSearch, LinearLayout llEmpty, AppCompatTextView tvHint, AppCompatTextView textView, AppCompatTextView tvStatus, RelativeLayout top_more, RelativeLayout rlTop, SwipeRefreshLayout swipeRefresh, ImageView ivEmpty, LinearLayout llOptional, AppCompatTextView nameTv, AppCompatTextView tvTime, AppCompatTextView tvCount, AppCompatTextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSearch = ivSearch;
        this.recyclerView = recyclerView;
        this.llTop = llTop;
        this.llContent = llContent;
        this.llBottom = llBottom;
        this.llSearch = llSearch;
        this.llEmpty = llEmpty;
        this.swipeRefresh = swipeRefresh;
        this.llOptional = llOptional;
        this.nameTv = nameTv;
        this.tvCount = tvCount;
        this.tvEmpty = tvEmpty;
    }
}
