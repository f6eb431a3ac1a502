/*
 * Abstract ViewDataBinding base for an update dialog. It exposes three TextViews and the
 * RelativeLayout root as public final fields, which a generated subclass supplies through the
 * constructor.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView nextTimeTv;
    @NonNull
    public final TextView updateTv;
    @NonNull
    public final TextView updateContentTv;

    @NonNull
    public final RelativeLayout mainLayout;

    /**
     * Parameters are positional and the TextViews share a type, so their order must match the
     * caller's casts.
     */
    public UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nextTimeTv, TextView updateTv, TextView updateContentTv, LinearLayout vgDialog, LinearLayout vgMain ,RelativeLayout mainLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextTimeTv = nextTimeTv;
        this.updateTv = updateTv;
        this.updateContentTv = updateContentTv;
        this.mainLayout = mainLayout;
    }

}
