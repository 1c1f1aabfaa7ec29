// Stand-in for the Android data-binding runtime (android.databinding.DataBindingComponent of the 3.1
// library, generated per app there), which is not served in this API. The app declares no
// BindingAdapter instance methods, so the component has no getters.
package android.databinding;

public interface DataBindingComponent {
}
