/*
 * Creates a new ConditionalItemBinder for string items, using the item_viewpager_indicator layout,
 * each time it is invoked.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder
import com.renladex.dobi.R

object IndicatorItemTemplateLoginFactory : () -> ConditionalItemBinder<String> {
    override fun invoke(): ConditionalItemBinder<String> {
        // 33为BR中的变量id
        return ConditionalItemBinder<String>(33, R.layout.item_viewpager_indicator)
    }
}
