package androidx.databinding;

/**
 * The component type that generated bindings take; this app declares no binding adapters, so it has
 * no members. The data binding compiler would generate it.
 */
public interface DataBindingComponent {
}
