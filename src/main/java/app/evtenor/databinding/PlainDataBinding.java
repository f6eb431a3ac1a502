/*
 * Abstract ViewDataBinding base exposing no views. Its constructor only forwards the binding
 * component, root and field count.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainDataBinding extends ViewDataBinding {

    public PlainDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
