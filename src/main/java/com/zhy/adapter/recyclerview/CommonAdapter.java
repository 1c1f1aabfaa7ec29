/*
 * Single-layout adapter: the constructor registers one delegate that matches every item, inflates
 * layoutId for it and forwards binding to the subclass's convert.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.adapter.delegate.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected Context mContext;
    protected LayoutInflater inflater;
    protected int layoutId;
    /**
     * Same list reference the superclass stores as data, so changes through either show in both.
     */
    protected List<T> data2;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data2 = datas;
        // Added first, so it gets view type 0. Because it always matches, it wins every lookup
        // unless a later delegate also matches.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }


        });
    }

    protected abstract void convert(ViewHolder holder, T data, int position);
}
