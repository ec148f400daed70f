package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler would generate. The app
 * declares no instance binding adapters, so it carries no adapter getters; bindings and mappers
 * receive it as an optional component.
 */
public interface DataBindingComponent {
}
