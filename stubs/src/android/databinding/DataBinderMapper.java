// Stand-in for the Android data-binding runtime (android.databinding.DataBinderMapper of the 3.1
// library), which is not served in this API. The app's generated mapper (DataBinderMapperImpl)
// extends it.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Creates the binding for a layout whose root view is {@code view}, or null if the layout is unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Same for a layout with several root views (a merge layout). */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag "layout/<name>_0", or 0. */
    public abstract int getLayoutId(String tag);
}
