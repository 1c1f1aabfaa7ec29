// Stand-in for base-rvadapter's ItemViewDelegate (com.zhy:base-rvadapter, not served): the per-view-type
// contract that MultiItemTypeAdapter/CommonAdapter and ViewDelegateManager call.
package com.zhy.adapter.delegate;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
