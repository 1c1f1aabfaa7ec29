// Stand-in for the Android data-binding runtime (android.databinding.ObservableBoolean of the 3.1
// library), which is not served in this API.
package android.databinding;

import java.io.Serializable;

/**
 * Only Serializable here; the library class is also Parcelable.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
