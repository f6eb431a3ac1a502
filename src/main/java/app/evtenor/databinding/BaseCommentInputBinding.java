/*
 * Abstract data-binding base for a comment input layout. It keeps references to two text fields,
 * the main input, a clear icon, a hint, a divider and a submit button. A concrete subclass
 * supplies the inflated views. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding and keeps the views as final fields.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCommentInputBinding extends ViewDataBinding {
    @NonNull
    public final EditText etFirst;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final AppCompatImageView ivClear;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etInput;

    /**
     * Parameters are positional and three share the EditText type. Swapping etFirst, etSecond or
     * etInput at a call site compiles but binds the wrong field.
     */
    public BaseCommentInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etFirst, EditText etSecond, RelativeLayout rlRoot, AppCompatImageView ivClear, TextView tvHint, View viewDivider, Button btnSubmit, EditText etInput, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.ivClear = ivClear;
        this.tvHint = tvHint;
        this.viewDivider = viewDivider;
        this.btnSubmit = btnSubmit;
        this.etInput = etInput;
    }
}
