// Stand-in for the Android data-binding runtime (android.databinding.adapters.Converters of the
// data-binding adapters library), which is not served in this API. Only what the bindings call.
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
