/*
 * Base list adapter that holds phone location entries in its own list. Subclasses create and bind
 * the views, while this class reports the count, returns items by position and gives each item a
 * stable id from its hashCode.
 */
package com.renladex.dobi.adapter;

import android.support.v7.widget.RecyclerView;

import com.renladex.data.bean.PhoneLocationBean;

import java.util.ArrayList;
import java.util.Collection;

public abstract class DataBeanAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<PhoneLocationBean.DataBean> items = new ArrayList<>();

    public DataBeanAdapter() {
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null collection is ignored; otherwise the items are appended and the whole list is
     * redrawn.
     */
    public void addItems(final Collection<? extends PhoneLocationBean.DataBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    public PhoneLocationBean.DataBean getItem(final int position) {
        return items.get(position);
    }
}
