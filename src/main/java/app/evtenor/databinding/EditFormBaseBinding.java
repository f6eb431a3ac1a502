/*
 * Holds typed references to a title label, an edit field, a clear icon and a divider, each handed
 * in already located by a subclass constructor and stored once as a final field. The root view and
 * binding component go through super to ViewDataBinding.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatEditText inputEdit;
    @NonNull
    public final AppCompatImageView clearIcon;
    @NonNull
    public final View divider;

    public EditFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , AppCompatEditText inputEdit
        , AppCompatImageView clearIcon
        , View divider
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.clearIcon = clearIcon;
        this.divider = divider;
    }

}
