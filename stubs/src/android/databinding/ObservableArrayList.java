// Stand-in for the Android data-binding runtime (android.databinding.ObservableArrayList of the 3.1
// library), which is not served in this API. Built on the served ObservableList and CallbackRegistry.
package android.databinding;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    /**
     * The library's ListChangeRegistry is a public class of this package; here it is a private
     * nested class that no other code can use.
     */
    private transient ListChangeRegistry mListeners = new ListChangeRegistry();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        if (mListeners == null) {
            mListeners = new ListChangeRegistry();
        }
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyAdd(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyAdd(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyAdd(oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyAdd(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notifyRemove(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        notifyRemove(index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, ListChangeRegistry.CHANGED, new int[] {index, 1, 0});
        }
        return val;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        notifyRemove(fromIndex, toIndex - fromIndex);
    }

    private void notifyAdd(int start, int count) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, ListChangeRegistry.INSERTED, new int[] {start, count, 0});
        }
    }

    private void notifyRemove(int start, int count) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, ListChangeRegistry.REMOVED, new int[] {start, count, 0});
        }
    }

    /** Dispatches list changes to OnListChangedCallbacks; the argument holds {start, count, to}. */
    private static class ListChangeRegistry extends
            CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, int[]> {
        static final int ALL = 0;
        static final int CHANGED = 1;
        static final int INSERTED = 2;
        static final int MOVED = 3;
        static final int REMOVED = 4;

        private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]> NOTIFIER_CALLBACK =
                new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>() {
            @Override
            public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender,
                    int notificationType, int[] changes) {
                switch (notificationType) {
                    case CHANGED:
                        callback.onItemRangeChanged(sender, changes[0], changes[1]);
                        break;
                    case INSERTED:
                        callback.onItemRangeInserted(sender, changes[0], changes[1]);
                        break;
                    case MOVED:
                        callback.onItemRangeMoved(sender, changes[0], changes[2], changes[1]);
                        break;
                    case REMOVED:
                        callback.onItemRangeRemoved(sender, changes[0], changes[1]);
                        break;
                    default:
                        callback.onChanged(sender);
                        break;
                }
            }
        };

        ListChangeRegistry() {
            super(NOTIFIER_CALLBACK);
        }
    }
}
