/*
 * Holds the views of a page with a title bar, a header row, a list and an empty-state view as
 * final public fields. A subclass finds the views and passes them to the constructor, which stores
 * the title bar binding, empty view, list and header.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBaseBinding extends ViewDataBinding {
    @NonNull
    public final TitleBarBinding includeHeader;
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout headerLayout;

    /**
     * The argument order differs from the field order, and emptyView accepts any View. Swapping it
     * with the ImageView argument would still compile but would store the wrong view.
     */
    public ListPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , ImageView emptyIv
        , RecyclerView recyclerView
        , View emptyView
        , TitleBarBinding includeHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHeader = includeHeader;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
    }

}
