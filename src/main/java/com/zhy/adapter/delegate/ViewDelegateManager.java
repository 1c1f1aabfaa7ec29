/*
 * Keeps item view delegates keyed by view type and, for each item, finds the one whose
 * isForViewType matches, both to pick a view type and to bind data.
 */
package com.zhy.adapter.delegate;

import android.support.v4.util.SparseArrayCompat;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ViewDelegateManager<T> {
    /**
     * Keys are view types, assigned in add order as 0, 1, 2 and so on.
     */
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat();

    public int getDelegateCount() {
        return delegates.size();
    }

    public int getDelegateViewType(T item, int position) {
        // Last added wins: with delegate 0 matching everything and delegate 1 matching headers, a
        // header item gets view type 1.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getDelegate(int i) {
        // Returns null when no delegate holds that view type.
        return delegates.get(i);
    }

    public ViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        int viewType = delegates.size();
        if (delegate != null) {
            // A null delegate is skipped and consumes no view type.
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void convert(ViewHolder holder, T item, int position) {
        int delegateCount = delegates.size();
        // Scans from the last-added delegate down, like getDelegateViewType, so with overlapping
        // matches binding uses the same delegate that chose the view type.
        for (int i = delegateCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }

        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }
}
