/*
 * Adds nothing to LotteryDialogBindingImpl. Both constructors forward their arguments unchanged,
 * so view mapping and binding behaviour live entirely in the parent.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the right-to-left variant of the lottery result layout; it holds the same views as
 * LotteryDialogBindingImpl.
 */
public class LotteryPanelBindingImpl extends LotteryDialogBindingImpl {

    public LotteryPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
    /**
     * Takes a bindings array that has already been mapped.
     */
    public LotteryPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
    }
}
