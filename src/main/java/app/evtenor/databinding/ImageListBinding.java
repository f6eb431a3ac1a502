/*
 * Binding base for an image-list layout, holding an image view and a recycler view as final fields
 * and passing the component, root view and local field count to ViewDataBinding. Subclasses supply
 * the views; the loading binding, root layout and status text it is given are not kept as fields.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * DataBinder class used to bind variables to layout file.
 */
public abstract class ImageListBinding extends ViewDataBinding  {

    //region Views with ids

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    //endregion

    public ImageListBinding(Object dataBindingComponent, View root, int localFieldCount
        , LoadingViewBinding loadingBinding
        , AppCompatImageView imageView
        , LinearLayout rootLayout
        , TextView statusText
        , RecyclerView recyclerView
        ) {
        super(dataBindingComponent, root, localFieldCount);

        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
