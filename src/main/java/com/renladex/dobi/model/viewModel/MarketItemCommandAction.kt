package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand

/**
 * Execute action of MarketItemCommand: a tapped market order row fills the factory's view model
 * with its price and count.
 */
class MarketItemCommandAction(private val factory: MarketItemCommandFactory) :
        (ObservableCommand<MarketOrderItemViewModel>, MarketOrderItemViewModel) -> Unit {
    override fun invoke(command: ObservableCommand<MarketOrderItemViewModel>, item: MarketOrderItemViewModel) {
        // The model is reached through the factory on every tap, so the filled model is whichever
        // one the factory holds at that moment.
        factory.model.fillFromMarketItem(item)
    }
}
