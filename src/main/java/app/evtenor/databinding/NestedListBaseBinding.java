/*
 * Holds the views of a layout with a title, a header row and two lists inside a NestedScrollView,
 * as final public fields filled by a subclass. The constructor takes twelve views in a fixed order
 * and stores five of them.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class NestedListBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondRecyclerView;

    /**
     * Both lists are RecyclerViews and arrive next to each other. A subclass that swaps them still
     * compiles but puts the second list into recyclerView.
     */
    public NestedListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout topLayout
        , android.widget.TextView titleText
        , android.widget.LinearLayout headerLayout
        , androidx.appcompat.widget.AppCompatTextView statsTitle
        , android.widget.LinearLayout topBundleLayout
        , android.widget.ImageView subIconImage
        , android.widget.LinearLayout bundleLayout
        , android.widget.TextView subTitleText
        , androidx.core.widget.NestedScrollView scrollView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.recyclerview.widget.RecyclerView secondRecyclerView
        , android.widget.TextView verText
    ) {
        // ViewDataBinding is initialised before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }

}
