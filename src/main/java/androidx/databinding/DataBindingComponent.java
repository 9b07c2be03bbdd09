package androidx.databinding;

/**
 * The data binding component that the binding compiler generates for the app. Every @BindingAdapter
 * of the app is static, so the component has no adapter getters.
 */
public interface DataBindingComponent {
}
