/*
 * Declares the per-item layout id, binding variable, extra bind step and clickability that the
 * adapter queries.
 */
package com.zenrofen.base.binding.adapter.binders

import android.databinding.ViewDataBinding

interface ItemBinder<T> {

    fun getLayoutId(item: T): Int

    fun bind(binding: ViewDataBinding, item: T)

    fun getBindingVariable(item: T): Int

    fun isClickable(item: T): Boolean
}
