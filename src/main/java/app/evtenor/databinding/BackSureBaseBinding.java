/*
 * Holds typed references to a back icon, a status bar view and a confirm button, each handed in
 * already located by a subclass constructor and stored once as a final field. The root view and
 * binding component go through super to ViewDataBinding.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BackSureBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final Button sureButton;

    public BackSureBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backIcon
        , View statusBarView
        , Button sureButton
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.statusBarView = statusBarView;
        this.sureButton = sureButton;
    }

}
