/*
 * Adds nothing to LotteryTicketDetailBindingImpl. Both constructors forward their arguments
 * unchanged, so all mapping and binding happens in the parent.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the right-to-left variant of the lottery number picking layout; it holds the same views as
 * LotteryTicketDetailBindingImpl.
 */
public class LotteryTicketBindingImpl extends LotteryTicketDetailBindingImpl {

    /**
     * The parent maps the tree into fifteen slots.
     */
    public LotteryTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
    public LotteryTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
    }
}
