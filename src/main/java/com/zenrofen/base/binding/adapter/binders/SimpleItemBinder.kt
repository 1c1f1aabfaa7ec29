/*
 * Gives every item the same layout id and binding variable and reports it clickable. Its bind adds
 * nothing beyond the variable the adapter sets, and subclasses override it per item.
 */
package com.zenrofen.base.binding.adapter.binders

import android.databinding.ViewDataBinding

open class SimpleItemBinder<T>(
        private val bindingVariable: Int,
        private val layoutId: Int) : ItemBinder<T> {


    override fun getLayoutId(item: T): Int {
        return layoutId
    }

    override fun bind(binding: ViewDataBinding, item: T) {}

    override fun getBindingVariable(item: T): Int {
        return bindingVariable
    }

    override fun isClickable(item: T): Boolean {
        return true
    }
}
