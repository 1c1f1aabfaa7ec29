package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder

class MarketOrderItemBinder(bindingVariable: Int,
                            layoutId: Int) : ConditionalItemBinder<MarketOrderItemViewModel>(
        bindingVariable, layoutId) {
    // Header rows (type 2) are not bound by this binder
    override fun accepts(model: MarketOrderItemViewModel?): Boolean {
        // Every other orderType, including 0 and 1, is accepted.
        return model?.getOrderType() != 2
    }
}
