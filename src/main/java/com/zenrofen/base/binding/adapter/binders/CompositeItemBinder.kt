/*
 * Delegates each call to the first of its binders that accepts the item, so one list can show
 * different layouts per item; constructor order sets priority.
 */
package com.zenrofen.base.binding.adapter.binders

import android.databinding.ViewDataBinding

class CompositeItemBinder<T> @SafeVarargs constructor(vararg conditionalDataBinders: ConditionalItemBinder<in T>) : ItemBinder<T> {

    private val binders: Array<out ConditionalItemBinder<in T>> = conditionalDataBinders

    /**
     * first throws NoSuchElementException when no binder accepts, for example a null item when
     * only default ConditionalItemBinders are given.
     */
    override fun getLayoutId(item: T): Int {
        return binders.first { it.accepts(item) }.getLayoutId(item)
    }

    override fun bind(binding: ViewDataBinding, item: T) {
        binders.first { it.accepts(item) }.bind(binding, item)
    }

    override fun getBindingVariable(item: T): Int {
        return binders.first { it.accepts(item) }.getBindingVariable(item)
    }

    override fun isClickable(item: T): Boolean {
        return binders.first { it.accepts(item) }.isClickable(item)
    }
}
