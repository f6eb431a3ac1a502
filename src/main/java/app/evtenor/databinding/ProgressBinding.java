package app.evtenor.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinder class used to bind variables to layout file.
 */
public abstract class ProgressBinding extends ViewDataBinding  {

    //region Views with ids

    @NonNull
    public final ProgressBar progressBar;

    //endregion

    public ProgressBinding(Object dataBindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        ) {
        // Only progressBar is kept; the root view goes to the base binding.
        super(dataBindingComponent, root, localFieldCount);

        this.progressBar = progressBar;
    }
}
