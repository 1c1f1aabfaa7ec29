/*
 * Extends the binding RecyclerView adapter with sticky section headers. HeaderItemTemplate gives
 * each item's header id and layout, and header view holders are inflated and bound through data
 * binding like rows.
 */
package com.renladex.dobi.base.mvvm

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrofen.base.binding.adapter.BindingRecyclerViewAdapter
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder
import com.zenrofen.base.binding.adapter.binders.ItemBinder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class BindingRecyclerWithHeaderViewAdapter<T>(itemTemplate: ItemBinder<in T>, private val headerTemplate: HeaderItemTemplate<T>, collection: Collection<T>?) : BindingRecyclerViewAdapter<T>(itemTemplate, collection), StickyRecyclerHeadersAdapter<BindingRecyclerWithHeaderViewAdapter.BindingViewHolder> {

    private var inflater: LayoutInflater? = null

    override fun getHeaderId(position: Int): Long {
        // Items with equal ids share one header. items must be non-null here, or this throws.
        return headerTemplate.getHeaderId(items!![position])
    }

    override fun onBindHeaderViewHolder(viewHolder: BindingViewHolder, position: Int) {
        val item = items!![position]
        // Sets the item on the variable the template picks for it. The template then binds
        // anything more, and the bindings are applied at once.
        viewHolder.binding.setVariable(headerTemplate.getBindingVariable(item), item)
        headerTemplate.bind(viewHolder.binding, item)
        viewHolder.binding.executePendingBindings()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BindingViewHolder {
        // The inflater is taken from the first parent's context and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        // all headers use the layout of the first item
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater!!, headerTemplate.getLayoutId(items!![0]), parent, false)
        return BindingViewHolder(binding)
    }

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The header template reuses the conditional item binder to choose a variable and layout per
     * item. Subclasses add the grouping id.
     */
    abstract class HeaderItemTemplate<T>(bindingVariable: Int, @LayoutRes layoutId: Int) : ConditionalItemBinder<T>(bindingVariable, layoutId) {
        abstract fun getHeaderId(item: T): Long
    }
}
