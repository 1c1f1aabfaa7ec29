// Stand-in for the Android data-binding runtime (android.databinding.ObservableInt of the 3.1
// library), which is not served in this API.
package android.databinding;

import java.io.Serializable;

/**
 * Only Serializable here; the library class is also Parcelable.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
