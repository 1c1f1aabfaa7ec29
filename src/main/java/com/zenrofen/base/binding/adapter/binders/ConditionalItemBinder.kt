/*
 * Adds an accepts test to SimpleItemBinder; by default every non-null item is accepted and null is
 * refused.
 */
package com.zenrofen.base.binding.adapter.binders

import android.support.annotation.LayoutRes

open class ConditionalItemBinder<T>(bindingVariable: Int, @LayoutRes layoutId: Int) : SimpleItemBinder<T>(bindingVariable, layoutId) {

    open fun accepts(item: T?): Boolean {
        return item != null
    }
}
