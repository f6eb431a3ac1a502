/*
 * Base for a binding holding a FrameLayout, a BottomNavigationView and a divider view. A subclass
 * resolves the three views and passes them in. The constructor forwards the first three arguments
 * to ViewDataBinding and stores each view in a public final field.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class MainNavBindingBase extends androidx.databinding.ViewDataBinding {

    public MainNavBindingBase(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout frameLayout
        , com.google.android.material.bottomnavigation.BottomNavigationView bottomNav
        , android.view.View bottomDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.bottomNav = bottomNav;
        this.bottomDivider = bottomDivider;
    }
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;
    @NonNull
    public final android.view.View bottomDivider;
}
