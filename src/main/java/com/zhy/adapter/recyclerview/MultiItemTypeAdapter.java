/*
 * RecyclerView adapter that hands view-type choice, layout and binding to the delegates in a
 * ViewDelegateManager. getItemViewType asks the manager which delegate matches the item.
 * onCreateViewHolder inflates that delegate's layout, runs onBindExtraView and attaches click
 * listeners, and onBindViewHolder lets the matching delegate fill the holder. Click handling reads
 * the itemClickListener field at click time, so setting it later still takes effect for rows
 * already created.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.delegate.ItemViewDelegate;
import com.zhy.adapter.delegate.ViewDelegateManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    /**
     * The caller's list itself; getItemCount and binding read it live, so edits to it need the
     * usual notify calls to redraw.
     */
    protected List<T> data;
    protected ViewDelegateManager<T> delegateManager;

    protected OnItemClickListener itemClickListener;

    public static interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        data = datas;
        delegateManager = new ViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates it falls back to RecyclerView.Adapter's default type, which is 0.
        if (!hasItemViewDelegates()) return super.getItemViewType(position);
        return delegateManager.getDelegateViewType(data.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is the delegate key returned by getDelegateViewType, so it indexes straight
        // into the manager.
        ItemViewDelegate delegate = delegateManager.getDelegate(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, layoutId);
        // Hook for subclasses, run once per new holder before the click listeners are attached;
        // empty here.
        onBindExtraView(holder, holder.getItemView());
        setClickListeners(parent, holder, viewType);
        return holder;
    }

    public void onBindExtraView(ViewHolder holder1, View itemView) {

    }


    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }


    protected boolean hasItemViewDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        bindViewHolderAt((ViewHolder) holder1, position);
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setClickListeners(ViewGroup parent, final ViewHolder holder, int viewType) {
        // Returning false from isEnabled leaves the row with no click or long-click listener.
        if (!isEnabled(viewType)) return;

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Position is read at click time rather than captured at creation, so it
                    // follows moves since binding; RecyclerView reports NO_POSITION (-1) while an
                    // update is pending.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return itemClickListener.onItemLongClick(v, holder, position);
                }
                // With no listener the long click is not consumed, so default handling continues.
                return false;
            }
        });
    }

    public void bindViewHolderAt(ViewHolder holder, int position) {
        // The item is taken at the position argument, but bindItem passes holder.getAdapterPosition() to the
        // delegates as the position.
        bindItem(holder, data.get(position));
    }


    public void bindItem(ViewHolder holder, T data) {
        delegateManager.convert(holder, data, holder.getAdapterPosition());
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
