/*
 * Supplies a MarketOrderItemBinder for the market order item layout, so the binder skips items of
 * order type 2.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder
import com.renladex.dobi.R

object MarketOrderItemTemplate : () -> ConditionalItemBinder<MarketOrderItemViewModel> {
    override fun invoke(): ConditionalItemBinder<MarketOrderItemViewModel> {
        return MarketOrderItemBinder(33, R.layout.item_market_order)
    }
}
